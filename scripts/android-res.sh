#!/usr/bin/env bash
# Build step run by Maven (pom.xml, phase generate-sources): unpacks the AARs that
# maven-dependency-plugin copied to target/aars, puts their classes on the class path
# (target/classes), links the app's resources with Debian's aapt into R classes and the
# resources package that Robolectric loads, and writes Robolectric's test_config.properties.
set -euo pipefail
base=$(cd "$1" && pwd)
target="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
# Libraries whose classes read their own R: their res is linked and an R made for their package.
linked="core fragment recyclerview swiperefreshlayout lottie glide lifecycle-runtime lifecycle-viewmodel savedstate appcompat appcompat-resources"
# The app's own packages that read R besides com.belbetix.selbedex; each linked library's package is added below.
packages=com.zenreren.adsdk

rm -rf "$target/generated-sources/r"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aars/$name"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
done

res_args=(-S "$base/src/main/res")
for name in $linked; do
  res="$target/aars/$name/res"
  [ -d "$res" ] || continue
  # Debian's aapt predates the <id> tag: write it in the older <item type="id"> form.
  find "$res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
  res_args+=(-S "$res")
  packages+=:$(grep -o 'package="[^"]*"' "$target/aars/$name/AndroidManifest.xml" | cut -d'"' -f2)
done
assets_args=()
[ -d "$base/src/main/assets" ] && assets_args=(-A "$base/src/main/assets")

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets_args[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$packages" -F "$target/app.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/app.ap_
android_custom_package=com.belbetix.selbedex
PROPS
