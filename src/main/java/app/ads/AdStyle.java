/*
 * Holds presentation settings as public mutable fields with matching getters: sizes, margins,
 * colors, typefaces, one drawable and on/off flags. Instances come from the nested Builder. A
 * caller creates a Builder, whose fields each start at a preset default, then chains setters that
 * each store one value and return the same Builder. Calling build passes the Builder to the
 * constructor, which copies each field across. Nothing here checks or interprets a value, so
 * whatever the Builder holds when build runs is exactly what the style reports.
 */
package app.ads;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Holds layout, color and behavior settings as plain public fields.
 */
public class AdStyle {
    /**
     * The only constructor assigns this and every other field from the Builder, so a built style's
     * values are the Builder's values at build time, not the Java zero defaults.
     */
    public int titleSize;
    /**
     * Fields declared together on one line are still separate public ints; any caller can
     * overwrite one after build, and that skips the Builder entirely.
     */
    public int titleMarginTop, iconWidth, iconHeight, backgroundColor;
    public int bodySize;
    /**
     * The int type carries no unit or format, so a margin, a size and a color are stored the same
     * way. Nothing in this class catches a value placed in the wrong field.
     */
    public int bodyMarginTop, bodyMarginBottom, textColor, textPadding, subtitleSize, subtitleMarginTop, ratingSize, ratingMarginTop, subTextColor, ctaSize, ctaWidth, ctaHeight,
            hintSize, hintMarginTop, hintColor, hintMarginBottom, buttonRadius, buttonMarginTop, buttonMarginLeft, buttonMarginRight, closeSize, closeMarginTop, closeMarginRight, skipSize,
            skipMarginTop, downloadSize, titleColor, titleMarginLeft, titleMarginRight, titleMarginBottom, descriptionSize, buttonWidth, cardPaddingTop, cardPaddingLeft, cardPaddingRight,
            cardPaddingBottom, buttonTextSize, buttonColor, buttonPressedColor;
    /**
     * Holds a reference: the constructor copies the reference, so the style and its Builder point
     * to the same Typeface object, or both hold null.
     */
    public Typeface titleTypeface;
    /**
     * Card and icon geometry and colors. Any int passes through unchecked, including negatives and
     * 0, because neither the setters nor the constructor inspect values.
     */
    public int cardBackgroundColor, borderColor, cardRadius, cardBorderWidth, cardElevation, cardMarginTop, cardMarginLeft, cardMarginRight, cardMarginBottom, iconMarginLeft, iconMarginRight,
            iconMarginBottom;
    /**
     * Null unless bodyTypeface was set on the Builder, since that Builder field starts at null and
     * no fallback typeface is applied.
     */
    public Typeface bodyTypeface;
    /**
     * Shadow, tag, spacing and max-line values. titleMaxLines and bodyMaxLines have no lower
     * bound, so 0 or -1 reach the style unchanged.
     */
    public int shadowColor, shadowRadius, shadowDx, shadowDy, hintMarginRight, adTagSize, adTagMarginTop, adTagMarginLeft, adTagRadius, bodyLetterSpacing, titleLineSpacing, bodyLineSpacing, titleMaxLines, bodyMaxLines,
            placeholderSize, placeholderMarginTop, placeholderMarginBottom, placeholderRadius;

    /**
     * Filled from the Builder's iconTint, whose default is an int produced by Color.parseColor,
     * not -1.
     */
    public int iconTint;
    /**
     * May be null. The constructor copies the reference, so the Builder and every style built from
     * it share one Drawable object. A state change on it, such as bounds or tint, is seen by all
     * of them.
     */
    public Drawable iconDrawable;
    public int dividerColor, placeholderWidth, buttonHeight, buttonMarginBottom, placeholderHeight;
    /**
     * Null by default through the Builder; the constructor copies the reference as is.
     */
    public Typeface buttonTypeface;
    public int placeholderColor, buttonTextColor, closeColor, skipColor, downloadColor, progressColor, accentPressedColor, accentColor;
    public Typeface hintTypeface;
    public int progressWidth, progressHeight;
    /**
     * These flags start false here, but the constructor replaces them. Through the Builder,
     * enableClick and enableDownload default to true, while enableClose and enableSkip default to
     * false.
     */
    public boolean enableClick, enableDownload, enableClose, enableSkip;

    /**
     * The constructor overwrites this initializer, so a built style shows the Builder's clickable.
     * That Builder field has no setter method and changes only by assigning it directly.
     */
    public boolean clickable = true;

    /**
     * Like clickable, this initializer and the next three are replaced in the constructor. Their
     * Builder defaults are also -1, so an untouched Builder still yields -1.
     */
    public int dividerHeight = -1;

    public int cornerRadius = -1;

    public int cardShadowColor = -1;

    public int ratingColor = -1;

    /**
     * Each getter returns the field as stored at the moment of the call. The fields are public, so
     * a direct write after build shows up here; no getter converts units or falls back to a
     * default.
     */
    public int getShadowColor() {
        return shadowColor;
    }

    /**
     * Returns the Builder's iconWidth, -1 unless iconWidth was called, or the value of any later
     * direct write to the public field.
     */
    public int getIconWidth() {
        return iconWidth;
    }

    public int getCardBorderWidth() {
        return cardBorderWidth;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public int getBorderColor() {
        return borderColor;
    }

    /**
     * Example: new AdStyle.Builder().titleSize(18).build().getTitleSize() returns 18. With no
     * titleSize call it returns the Builder default, -1.
     */
    public int getTitleSize() {
        return titleSize;
    }

    public int getCardElevation() {
        return cardElevation;
    }

    public int getPlaceholderMarginTop() {
        return placeholderMarginTop;
    }

    public int getCardMarginTop() {
        return cardMarginTop;
    }

    /**
     * Returns the value passed to bodyMaxLines, or -1 if it was never called; nothing in this
     * class clamps it to a positive count.
     */
    public int getBodyMaxLines() {
        return bodyMaxLines;
    }

    public int getCardRadius() {
        return cardRadius;
    }

    public int getPlaceholderMarginBottom() {
        return placeholderMarginBottom;
    }

    public int getCardBackgroundColor() {
        return cardBackgroundColor;
    }

    public int getPlaceholderRadius() {
        return placeholderRadius;
    }

    /**
     * Returns null unless the Builder's iconDrawable received a Drawable before build, so callers
     * must handle null.
     */
    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    public int getPlaceholderSize() {
        return placeholderSize;
    }

    /**
     * Unless iconTint was set, this is the int that Color.parseColor produced when the Builder was
     * constructed.
     */
    public int getIconTint() {
        return iconTint;
    }

    public int getTitleMaxLines() {
        return titleMaxLines;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getIconMarginLeft() {
        return iconMarginLeft;
    }

    public int getTitleMarginLeft() {
        return titleMarginLeft;
    }

    public int getIconMarginBottom() {
        return iconMarginBottom;
    }

    public int getTitleMarginRight() {
        return titleMarginRight;
    }

    public int getIconMarginRight() {
        return iconMarginRight;
    }

    public int getSkipMarginTop() {
        return skipMarginTop;
    }

    public Typeface getBodyTypeface() {
        return bodyTypeface;
    }

    public int getSkipSize() {
        return skipSize;
    }

    public int getCardMarginLeft() {
        return cardMarginLeft;
    }

    public int getDownloadSize() {
        return downloadSize;
    }

    public int getCardMarginRight() {
        return cardMarginRight;
    }

    public int getButtonTextSize() {
        return buttonTextSize;
    }

    public int getCardMarginBottom() {
        return cardMarginBottom;
    }

    public int getCardPaddingRight() {
        return cardPaddingRight;
    }

    public int getBodyLetterSpacing() {
        return bodyLetterSpacing;
    }

    public int getButtonPressedColor() {
        return buttonPressedColor;
    }

    public int getAdTagMarginLeft() {
        return adTagMarginLeft;
    }

    public int getButtonColor() {
        return buttonColor;
    }

    public int getTitleLineSpacing() {
        return titleLineSpacing;
    }

    /**
     * Null unless titleTypeface was called on the Builder before build.
     */
    public Typeface getTitleTypeface() {
        return titleTypeface;
    }

    public int getBodyLineSpacing() {
        return bodyLineSpacing;
    }

    public int getCardPaddingBottom() {
        return cardPaddingBottom;
    }

    public int getAdTagRadius() {
        return adTagRadius;
    }

    /**
     * The Builder starts descriptionSize at -2, where most sizes start at -1. The getter returns
     * whichever value was built.
     */
    public int getDescriptionSize() {
        return descriptionSize;
    }

    public int getAdTagMarginTop() {
        return adTagMarginTop;
    }

    public int getButtonWidth() {
        return buttonWidth;
    }

    /**
     * Reads clickable, which is stored and set apart from enableClick. Both default to true
     * through the Builder, yet one can be true while the other is false, since no code ties them
     * together.
     */
    public boolean isClickable() {
        return clickable;
    }

    public int getCardPaddingTop() {
        return cardPaddingTop;
    }

    /**
     * False unless enableClose(true) ran on the Builder before build, or the public field was
     * later set directly.
     */
    public boolean isEnableClose() {
        return enableClose;
    }

    public int getCardPaddingLeft() {
        return cardPaddingLeft;
    }

    /**
     * False by default, because the Builder starts enableSkip at false.
     */
    public boolean isEnableSkip() {
        return enableSkip;
    }

    /**
     * An untouched Builder yields -2 here, the Builder's starting value for titleMarginBottom.
     */
    public int getTitleMarginBottom() {
        return titleMarginBottom;
    }

    /**
     * True by default, because the Builder starts enableDownload at true.
     */
    public boolean isEnableDownload() {
        return enableDownload;
    }

    public int getButtonHeight() {
        return buttonHeight;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * True by default. enableClick(false) on the Builder is the only setter route to false; a
     * direct field write also works.
     */
    public boolean isEnableClick() {
        return enableClick;
    }

    public int getPlaceholderHeight() {
        return placeholderHeight;
    }

    public int getTextPadding() {
        return textPadding;
    }

    public int getButtonMarginBottom() {
        return buttonMarginBottom;
    }

    public int getSubtitleSize() {
        return subtitleSize;
    }

    /**
     * Null by default; a style built without buttonTypeface carries no typeface for this slot.
     */
    public Typeface getButtonTypeface() {
        return buttonTypeface;
    }

    public int getBodyMarginTop() {
        return bodyMarginTop;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public int getBodySize() {
        return bodySize;
    }

    public int getPlaceholderWidth() {
        return placeholderWidth;
    }

    public int getBodyMarginBottom() {
        return bodyMarginBottom;
    }

    public int getProgressHeight() {
        return progressHeight;
    }

    public int getHintColor() {
        return hintColor;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public int getHintMarginBottom() {
        return hintMarginBottom;
    }

    /**
     * Null by default, mirroring the Builder's hintTypeface initializer.
     */
    public Typeface getHintTypeface() {
        return hintTypeface;
    }

    public int getButtonRadius() {
        return buttonRadius;
    }

    public int getProgressWidth() {
        return progressWidth;
    }

    public int getHintSize() {
        return hintSize;
    }

    /**
     * The Builder starts buttonTextColor at -2, so an untouched Builder yields -2 here.
     */
    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public int getCtaHeight() {
        return ctaHeight;
    }

    public int getCloseColor() {
        return closeColor;
    }

    public int getHintMarginTop() {
        return hintMarginTop;
    }

    public int getSkipColor() {
        return skipColor;
    }

    public int getCloseSize() {
        return closeSize;
    }

    public int getAccentPressedColor() {
        return accentPressedColor;
    }

    public int getCloseMarginTop() {
        return closeMarginTop;
    }

    public int getAccentColor() {
        return accentColor;
    }

    public int getCloseMarginRight() {
        return closeMarginRight;
    }

    public int getButtonMarginLeft() {
        return buttonMarginLeft;
    }

    public int getDownloadColor() {
        return downloadColor;
    }

    public int getButtonMarginTop() {
        return buttonMarginTop;
    }

    /**
     * The Builder starts placeholderColor at -2, so that is what an untouched Builder yields.
     */
    public int getPlaceholderColor() {
        return placeholderColor;
    }

    public int getButtonMarginRight() {
        return buttonMarginRight;
    }

    /**
     * -1 for an untouched Builder. The field's own -1 initializer is overwritten by the
     * constructor with the Builder's value, which is also -1 unless changed.
     */
    public int getCornerRadius() {
        return cornerRadius;
    }

    public int getSubTextColor() {
        return subTextColor;
    }

    public int getCardShadowColor() {
        return cardShadowColor;
    }

    public int getCtaSize() {
        return ctaSize;
    }

    public int getRatingColor() {
        return ratingColor;
    }

    public int getCtaWidth() {
        return ctaWidth;
    }

    /**
     * -1 unless dividerHeight was set on the Builder; the value is returned as stored, without any
     * conversion.
     */
    public int getDividerHeight() {
        return dividerHeight;
    }

    public int getShadowDy() {
        return shadowDy;
    }

    public int getRatingSize() {
        return ratingSize;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public int getSubtitleMarginTop() {
        return subtitleMarginTop;
    }

    public int getHintMarginRight() {
        return hintMarginRight;
    }

    public int getRatingMarginTop() {
        return ratingMarginTop;
    }

    public int getAdTagSize() {
        return adTagSize;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getShadowDx() {
        return shadowDx;
    }

    /**
     * Returns titleMarginTop as built, -1 by default, or any later direct write to the public
     * field.
     */
    public int getTitleMarginTop() {
        return titleMarginTop;
    }

    /**
     * Copies each Builder field into this style with one plain assignment, so later changes to
     * primitive Builder fields do not reach it. Object fields still point to the same Typeface and
     * Drawable. A null builder throws NullPointerException at the first read. The constructor is
     * public, so it can be called with a Builder directly instead of through build.
     */
    public AdStyle(Builder builder) {

        // The order of these assignments does not matter: each line reads one Builder field and
        // writes one field of this style, and no assignment depends on another.
        titleSize = builder.titleSize;
        titleMarginTop = builder.titleMarginTop;
        iconWidth = builder.iconWidth;
        iconHeight = builder.iconHeight;
        backgroundColor = builder.backgroundColor;
        bodySize = builder.bodySize;
        bodyMarginTop = builder.bodyMarginTop;
        bodyMarginBottom = builder.bodyMarginBottom;
        textColor = builder.textColor;
        textPadding = builder.textPadding;
        subtitleSize = builder.subtitleSize;
        subtitleMarginTop = builder.subtitleMarginTop;
        ratingSize = builder.ratingSize;
        ratingMarginTop = builder.ratingMarginTop;
        subTextColor = builder.subTextColor;
        ctaSize = builder.ctaSize;
        ctaWidth = builder.ctaWidth;
        ctaHeight = builder.ctaHeight;
        hintSize = builder.hintSize;
        hintMarginTop = builder.hintMarginTop;
        hintColor = builder.hintColor;
        hintMarginBottom = builder.hintMarginBottom;
        buttonRadius = builder.buttonRadius;
        buttonMarginTop = builder.buttonMarginTop;
        buttonMarginLeft = builder.buttonMarginLeft;
        buttonMarginRight = builder.buttonMarginRight;
        closeSize = builder.closeSize;

        closeMarginTop = builder.closeMarginTop;
        closeMarginRight = builder.closeMarginRight;
        skipSize = builder.skipSize;
        skipMarginTop = builder.skipMarginTop;
        downloadSize = builder.downloadSize;
        titleColor = builder.titleColor;
        titleMarginLeft = builder.titleMarginLeft;
        titleMarginRight = builder.titleMarginRight;
        titleMarginBottom = builder.titleMarginBottom;
        descriptionSize = builder.descriptionSize;
        buttonWidth = builder.buttonWidth;
        cardPaddingTop = builder.cardPaddingTop;
        cardPaddingLeft = builder.cardPaddingLeft;
        cardPaddingRight = builder.cardPaddingRight;
        cardPaddingBottom = builder.cardPaddingBottom;
        buttonTextSize = builder.buttonTextSize;
        buttonColor = builder.buttonColor;
        buttonPressedColor = builder.buttonPressedColor;
        // Copies a reference: the style and the Builder now share the same Typeface, or both hold
        // null.
        titleTypeface = builder.titleTypeface;

        cardBackgroundColor = builder.cardBackgroundColor;
        borderColor = builder.borderColor;
        cardRadius = builder.cardRadius;
        cardBorderWidth = builder.cardBorderWidth;
        cardElevation = builder.cardElevation;
        cardMarginTop = builder.cardMarginTop;
        cardMarginLeft = builder.cardMarginLeft;
        cardMarginRight = builder.cardMarginRight;
        cardMarginBottom = builder.cardMarginBottom;
        iconMarginLeft = builder.iconMarginLeft;
        iconMarginRight = builder.iconMarginRight;
        iconMarginBottom = builder.iconMarginBottom;
        bodyTypeface = builder.bodyTypeface;
        shadowColor = builder.shadowColor;
        shadowRadius = builder.shadowRadius;
        shadowDx = builder.shadowDx;
        shadowDy = builder.shadowDy;
        hintMarginRight = builder.hintMarginRight;
        adTagSize = builder.adTagSize;
        adTagMarginTop = builder.adTagMarginTop;
        adTagMarginLeft = builder.adTagMarginLeft;
        adTagRadius = builder.adTagRadius;
        bodyLetterSpacing = builder.bodyLetterSpacing;
        titleLineSpacing = builder.titleLineSpacing;
        bodyLineSpacing = builder.bodyLineSpacing;
        titleMaxLines = builder.titleMaxLines;
        bodyMaxLines = builder.bodyMaxLines;
        placeholderSize = builder.placeholderSize;
        placeholderMarginTop = builder.placeholderMarginTop;
        placeholderMarginBottom = builder.placeholderMarginBottom;
        placeholderRadius = builder.placeholderRadius;

        // Copies a reference, so the Drawable's state is shared with the Builder and with other
        // styles built from it.
        iconDrawable = builder.iconDrawable;
        iconTint = builder.iconTint;
        dividerColor = builder.dividerColor;
        placeholderWidth = builder.placeholderWidth;
        buttonHeight = builder.buttonHeight;
        buttonMarginBottom = builder.buttonMarginBottom;
        placeholderHeight = builder.placeholderHeight;
        buttonTypeface = builder.buttonTypeface;
        placeholderColor = builder.placeholderColor;
        buttonTextColor = builder.buttonTextColor;
        closeColor = builder.closeColor;
        skipColor = builder.skipColor;
        downloadColor = builder.downloadColor;
        progressColor = builder.progressColor;
        accentPressedColor = builder.accentPressedColor;
        accentColor = builder.accentColor;
        hintTypeface = builder.hintTypeface;
        progressWidth = builder.progressWidth;
        progressHeight = builder.progressHeight;

        // Flags are copied as they stand and no combination is rejected. For example, enableClick
        // false with clickable true builds without complaint.
        enableClick = builder.enableClick;
        enableDownload = builder.enableDownload;
        enableClose = builder.enableClose;
        enableSkip = builder.enableSkip;

        // These five assignments replace the field initializers declared above, which is why those
        // initializers never show in a built style.
        clickable = builder.clickable;
        dividerHeight = builder.dividerHeight;
        cornerRadius = builder.cornerRadius;
        cardShadowColor = builder.cardShadowColor;
        ratingColor = builder.ratingColor;
    }

    /**
     * Mutable staging object that build snapshots into a new AdStyle. One Builder can build many
     * times, and each call reflects its fields at that moment. Example: build(), then
     * titleSize(20), then build() gives two styles, the first with titleSize -1 and the second
     * with 20. The class is static, so it is created as new AdStyle.Builder() without an AdStyle
     * instance.
     */
    public static class Builder {
        /**
         * Color.parseColor runs in these initializers each time a Builder is constructed and turns
         * the hex string into a packed int. A malformed string would throw
         * IllegalArgumentException from the Builder's constructor.
         */
        public int closeSize = -1, closeMarginTop = -1, closeMarginRight = -1, skipSize = -1, skipMarginTop = Color.parseColor("#1F1F1F"), downloadSize = -1;
        public int ctaSize = -1, ctaWidth = -1, ctaHeight = -1;

        /**
         * -1 is the most common starting value here; nothing in this class treats -1 specially, so
         * it is simply copied into the style.
         */
        public int hintSize = Color.parseColor("#858585"), hintMarginTop = -1, hintColor = -1, hintMarginBottom = -1;
        public int buttonRadius = -1, buttonMarginTop = -1, buttonMarginLeft = Color.parseColor("#858585"), buttonMarginRight = -1;
        public int cardPaddingTop = -1, cardPaddingLeft = -1, cardPaddingRight = -1, cardPaddingBottom = Color.parseColor("#3388FF");
        public int buttonTextSize = Color.parseColor("#D7E6FF"), buttonColor = -1, buttonPressedColor = Color.parseColor("#F5F5F5");
        /**
         * Typeface defaults are null, and the matching setters also accept null.
         */
        public Typeface hintTypeface = null, titleTypeface = null;

        /**
         * Each card field starts at -1 and stays -1 in the built style unless its setter is called
         * or the public field is assigned.
         */
        public int cardBackgroundColor = -1, borderColor = -1, cardRadius = -1, cardBorderWidth = -1, cardElevation = -1, cardMarginTop = -1, cardMarginLeft = -1, cardMarginRight = -1, cardMarginBottom = -1;
        public int iconMarginLeft = -1, iconMarginRight = -1, iconMarginBottom = Color.parseColor("#000000");

        public Typeface bodyTypeface = null;
        public int shadowColor = -1, shadowRadius = -1, shadowDx = -1, shadowDy = -1, hintMarginRight = -1;
        public int adTagSize = -1, adTagMarginTop = -1, adTagMarginLeft = -1, adTagRadius = -1;
        /**
         * Spacing and max-line values start at -1, and build copies them as they are.
         */
        public int bodyLetterSpacing = -1, titleLineSpacing = -1, bodyLineSpacing = -1, titleMaxLines = -1, bodyMaxLines = -1;

        public int placeholderSize = -1, placeholderMarginTop = -1, placeholderMarginBottom = -1, placeholderRadius = -1;

        public int bodySize = -1, bodyMarginTop = Color.parseColor("#858585"), bodyMarginBottom = -1, textColor = -1;
        // Never set by a builder method and never read by AdStyle.
        public int reservedF = -1, reservedG = -1;
        /**
         * This line mixes starting values that Color.parseColor produces with plain -1 values;
         * each is an ordinary int once the Builder exists.
         */
        public int backgroundColor = Color.parseColor("#F5F5F5"), iconTint = Color.parseColor("#F4F5F6"), dividerColor = -1, placeholderWidth = -1, buttonHeight = -1, buttonWidth = -1, buttonMarginBottom = -1, placeholderHeight = Color.parseColor("#999999");
        /**
         * titleMarginBottom and descriptionSize start at -2, not -1, and build copies -2 through
         * unless a setter replaces it.
         */
        public int titleColor = -1, titleSize = -1, titleMarginLeft = -1, titleMarginRight = -1, titleMarginBottom = -2, titleMarginTop = -1, descriptionSize = -2;

        public Drawable iconDrawable = null;
        /**
         * placeholderColor and buttonTextColor also start at -2. accentPressedColor starts at a
         * parsed color int.
         */
        public int placeholderColor = -2, buttonTextColor = -2, closeColor = -1, skipColor = -1, downloadColor = -1, progressColor = -1, accentPressedColor = Color.parseColor("#FFFFFF"), accentColor = -1, iconHeight = -1, iconWidth = -1;
        public int progressWidth = Color.parseColor("#3388FF"), progressHeight = Color.parseColor("#D7E6FF");
        public Typeface buttonTypeface = null;
        public int textPadding = -1, subtitleSize = -1, subtitleMarginTop = -1, ratingSize = Color.parseColor("#858585"), ratingMarginTop = -1, subTextColor = -1;
        /**
         * Starts true, so a style allows click unless enableClick(false) is called.
         */
        public boolean enableClick = true;
        /**
         * Close and skip start off and download starts on; each has its own setter further down.
         */
        public boolean enableClose = false, enableSkip = false, enableDownload = true;

        /**
         * No setter method exists for this field. To change it, assign the public field before
         * build, for example builder.clickable = false.
         */
        public boolean clickable = true;

        /**
         * These last four start at -1, matching their AdStyle initializers, and each has a setter.
         */
        public int dividerHeight = -1;

        public int cornerRadius = -1;

        public int cardShadowColor = -1;

        public int ratingColor = -1;

        /**
         * Each setter stores its argument unchecked and returns this same Builder, so calls chain.
         * For example, new AdStyle.Builder().hintMarginRight(8).bodyMaxLines(2).build() gives
         * hintMarginRight 8 and bodyMaxLines 2. Calling a setter twice keeps the last value.
         */
        public Builder hintMarginRight(int hintMarginRight) {
            this.hintMarginRight = hintMarginRight;
            return this;
        }

        public Builder bodyMaxLines(int bodyMaxLines) {
            this.bodyMaxLines = bodyMaxLines;
            return this;
        }

        public Builder adTagSize(int adTagSize) {
            this.adTagSize = adTagSize;
            return this;
        }

        public Builder placeholderMarginBottom(int placeholderMarginBottom) {
            this.placeholderMarginBottom = placeholderMarginBottom;
            return this;
        }

        public Builder shadowDx(int shadowDx) {
            this.shadowDx = shadowDx;
            return this;
        }

        public Builder placeholderRadius(int placeholderRadius) {
            this.placeholderRadius = placeholderRadius;
            return this;
        }

        public Builder shadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public Builder placeholderSize(int placeholderSize) {
            this.placeholderSize = placeholderSize;
            return this;
        }

        public Builder cardBorderWidth(int cardBorderWidth) {
            this.cardBorderWidth = cardBorderWidth;
            return this;
        }

        /**
         * Any int is stored, including 0 or negatives; no bound is enforced before build.
         */
        public Builder titleMaxLines(int titleMaxLines) {
            this.titleMaxLines = titleMaxLines;
            return this;
        }

        public Builder borderColor(int borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        public Builder iconMarginLeft(int iconMarginLeft) {
            this.iconMarginLeft = iconMarginLeft;
            return this;
        }

        public Builder cardElevation(int cardElevation) {
            this.cardElevation = cardElevation;
            return this;
        }

        public Builder iconMarginBottom(int iconMarginBottom) {
            this.iconMarginBottom = iconMarginBottom;
            return this;
        }

        public Builder cardMarginTop(int cardMarginTop) {
            this.cardMarginTop = cardMarginTop;
            return this;
        }

        public Builder iconMarginRight(int iconMarginRight) {
            this.iconMarginRight = iconMarginRight;
            return this;
        }

        public Builder cardRadius(int cardRadius) {
            this.cardRadius = cardRadius;
            return this;
        }

        public Builder cardMarginLeft(int cardMarginLeft) {
            this.cardMarginLeft = cardMarginLeft;
            return this;
        }

        public Builder cardBackgroundColor(int cardBackgroundColor) {
            this.cardBackgroundColor = cardBackgroundColor;
            return this;
        }

        public Builder cardMarginRight(int cardMarginRight) {
            this.cardMarginRight = cardMarginRight;
            return this;
        }

        /**
         * Replaces the Color.parseColor default with the given int.
         */
        public Builder iconTint(int iconTint) {
            this.iconTint = iconTint;
            return this;
        }


        public Builder cardMarginBottom(int cardMarginBottom) {
            this.cardMarginBottom = cardMarginBottom;
            return this;
        }

        public Builder titleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder bodyLetterSpacing(int bodyLetterSpacing) {
            this.bodyLetterSpacing = bodyLetterSpacing;
            return this;
        }

        public Builder titleMarginLeft(int titleMarginLeft) {
            this.titleMarginLeft = titleMarginLeft;
            return this;
        }

        public Builder adTagMarginLeft(int adTagMarginLeft) {
            this.adTagMarginLeft = adTagMarginLeft;
            return this;
        }

        public Builder titleMarginRight(int titleMarginRight) {
            this.titleMarginRight = titleMarginRight;
            return this;
        }

        public Builder titleLineSpacing(int titleLineSpacing) {
            this.titleLineSpacing = titleLineSpacing;
            return this;
        }

        /**
         * Replaces this field's Color.parseColor default with the given int; the value is stored
         * as an ordinary int.
         */
        public Builder skipMarginTop(int skipMarginTop) {
            this.skipMarginTop = skipMarginTop;
            return this;
        }

        public Builder bodyLineSpacing(int bodyLineSpacing) {
            this.bodyLineSpacing = bodyLineSpacing;
            return this;
        }

        public Builder skipSize(int skipSize) {
            this.skipSize = skipSize;
            return this;
        }

        public Builder adTagRadius(int adTagRadius) {
            this.adTagRadius = adTagRadius;
            return this;
        }

        public Builder downloadSize(int downloadSize) {
            this.downloadSize = downloadSize;
            return this;
        }

        public Builder adTagMarginTop(int adTagMarginTop) {
            this.adTagMarginTop = adTagMarginTop;
            return this;
        }

        public Builder buttonTextSize(int buttonTextSize) {
            this.buttonTextSize = buttonTextSize;
            return this;
        }

        public Builder cardPaddingRight(int cardPaddingRight) {
            this.cardPaddingRight = cardPaddingRight;
            return this;
        }

        public Builder buttonPressedColor(int buttonPressedColor) {
            this.buttonPressedColor = buttonPressedColor;
            return this;
        }

        public Builder buttonColor(int buttonColor) {
            this.buttonColor = buttonColor;
            return this;
        }

        public Builder cardPaddingBottom(int cardPaddingBottom) {
            this.cardPaddingBottom = cardPaddingBottom;
            return this;
        }

        public Builder descriptionSize(int descriptionSize) {
            this.descriptionSize = descriptionSize;
            return this;
        }

        public Builder buttonWidth(int buttonWidth) {
            this.buttonWidth = buttonWidth;
            return this;
        }

        public Builder cardPaddingTop(int cardPaddingTop) {
            this.cardPaddingTop = cardPaddingTop;
            return this;
        }

        public Builder cardPaddingLeft(int cardPaddingLeft) {
            this.cardPaddingLeft = cardPaddingLeft;
            return this;
        }

        /**
         * Accepts null, which matches the default. The Builder keeps this reference, so every
         * style built afterwards shares the same Drawable until this is called again.
         */
        public Builder iconDrawable(Drawable iconDrawable) {
            this.iconDrawable = iconDrawable;
            return this;
        }

        public Builder titleMarginBottom(int titleMarginBottom) {
            this.titleMarginBottom = titleMarginBottom;
            return this;
        }

        public Builder placeholderHeight(int placeholderHeight) {
            this.placeholderHeight = placeholderHeight;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder buttonMarginBottom(int buttonMarginBottom) {
            this.buttonMarginBottom = buttonMarginBottom;
            return this;
        }

        public Builder textPadding(int textPadding) {
            this.textPadding = textPadding;
            return this;
        }


        /**
         * Null is allowed and leaves bodyTypeface as it was by default.
         */
        public Builder bodyTypeface(Typeface bodyTypeface) {
            this.bodyTypeface = bodyTypeface;
            return this;
        }


        public Builder subtitleSize(int subtitleSize) {
            this.subtitleSize = subtitleSize;
            return this;
        }

        public Builder placeholderWidth(int placeholderWidth) {
            this.placeholderWidth = placeholderWidth;
            return this;
        }

        public Builder bodyMarginTop(int bodyMarginTop) {
            this.bodyMarginTop = bodyMarginTop;
            return this;
        }


        public Builder progressHeight(int progressHeight) {
            this.progressHeight = progressHeight;
            return this;
        }

        public Builder bodySize(int bodySize) {
            this.bodySize = bodySize;
            return this;
        }


        public Builder progressColor(int progressColor) {
            this.progressColor = progressColor;
            return this;
        }

        public Builder bodyMarginBottom(int bodyMarginBottom) {
            this.bodyMarginBottom = bodyMarginBottom;
            return this;
        }

        public Builder progressWidth(int progressWidth) {
            this.progressWidth = progressWidth;
            return this;
        }

        public Builder titleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder hintColor(int hintColor) {
            this.hintColor = hintColor;
            return this;
        }

        public Builder buttonTextColor(int buttonTextColor) {
            this.buttonTextColor = buttonTextColor;
            return this;
        }

        public Builder hintMarginBottom(int hintMarginBottom) {
            this.hintMarginBottom = hintMarginBottom;
            return this;
        }

        public Builder closeColor(int closeColor) {
            this.closeColor = closeColor;
            return this;
        }

        public Builder buttonRadius(int buttonRadius) {
            this.buttonRadius = buttonRadius;
            return this;
        }

        public Builder skipColor(int skipColor) {
            this.skipColor = skipColor;
            return this;
        }

        public Builder hintSize(int hintSize) {
            this.hintSize = hintSize;
            return this;
        }

        public Builder accentPressedColor(int accentPressedColor) {
            this.accentPressedColor = accentPressedColor;
            return this;
        }

        /**
         * The parameter is named categoryHeight, but the value goes into ctaHeight, which
         * getCtaHeight later returns.
         */
        public Builder ctaHeight(int categoryHeight) {
            this.ctaHeight = categoryHeight;
            return this;
        }

        public Builder accentColor(int accentColor) {
            this.accentColor = accentColor;
            return this;
        }

        public Builder hintMarginTop(int hintMarginTop) {
            this.hintMarginTop = hintMarginTop;
            return this;
        }

        public Builder downloadColor(int downloadColor) {
            this.downloadColor = downloadColor;
            return this;
        }

        public Builder closeSize(int closeSize) {
            this.closeSize = closeSize;
            return this;
        }

        public Builder placeholderColor(int placeholderColor) {
            this.placeholderColor = placeholderColor;
            return this;
        }

        public Builder closeMarginTop(int closeMarginTop) {
            this.closeMarginTop = closeMarginTop;
            return this;
        }

        /**
         * Overwrites the -1 default; the built style copies whatever int is held here.
         */
        public Builder cornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder closeMarginRight(int closeMarginRight) {
            this.closeMarginRight = closeMarginRight;
            return this;
        }

        public Builder cardShadowColor(int cardShadowColor) {
            this.cardShadowColor = cardShadowColor;
            return this;
        }

        public Builder buttonMarginLeft(int buttonMarginLeft) {
            this.buttonMarginLeft = buttonMarginLeft;
            return this;
        }

        public Builder ratingColor(int ratingColor) {
            this.ratingColor = ratingColor;
            return this;
        }

        public Builder buttonMarginTop(int buttonMarginTop) {
            this.buttonMarginTop = buttonMarginTop;
            return this;
        }

        public Builder dividerHeight(int dividerHeight) {
            this.dividerHeight = dividerHeight;
            return this;
        }

        public Builder buttonMarginRight(int buttonMarginRight) {
            this.buttonMarginRight = buttonMarginRight;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder subTextColor(int subTextColor) {
            this.subTextColor = subTextColor;
            return this;
        }

        public Builder titleMarginTop(int titleMarginTop) {
            this.titleMarginTop = titleMarginTop;
            return this;
        }

        public Builder ctaSize(int ctaSize) {
            this.ctaSize = ctaSize;
            return this;
        }

        public Builder iconWidth(int iconWidth) {
            this.iconWidth = iconWidth;
            return this;
        }

        public Builder ctaWidth(int ctaWidth) {
            this.ctaWidth = ctaWidth;
            return this;
        }

        public Builder iconHeight(int iconHeight) {
            this.iconHeight = iconHeight;
            return this;
        }

        public Builder ratingSize(int ratingSize) {
            this.ratingSize = ratingSize;
            return this;
        }

        public Builder subtitleMarginTop(int subtitleMarginTop) {
            this.subtitleMarginTop = subtitleMarginTop;
            return this;
        }

        public Builder shadowDy(int shadowDy) {
            this.shadowDy = shadowDy;
            return this;
        }

        public Builder ratingMarginTop(int ratingMarginTop) {
            this.ratingMarginTop = ratingMarginTop;
            return this;
        }

        public Builder shadowRadius(int shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder placeholderMarginTop(int placeholderMarginTop) {
            this.placeholderMarginTop = placeholderMarginTop;
            return this;
        }

        public Builder buttonHeight(int buttonHeight) {
            this.buttonHeight = buttonHeight;
            return this;
        }

        /**
         * Null is accepted and stored without substitution.
         */
        public Builder hintTypeface(Typeface hintTypeface) {
            this.hintTypeface = hintTypeface;
            return this;
        }


        /**
         * Keeps a reference to the given Typeface, which styles built later share.
         */
        public Builder titleTypeface(Typeface titleTypeface) {
            this.titleTypeface = titleTypeface;
            return this;
        }

        public Builder dividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /**
         * Null is accepted; the built style then reports null from getButtonTypeface.
         */
        public Builder buttonTypeface(Typeface buttonTypeface) {
            this.buttonTypeface = buttonTypeface;
            return this;
        }

        /**
         * Pass false to turn off the flag that starts true; the value is copied at build.
         */
        public Builder enableDownload(boolean enableDownload) {
            this.enableDownload = enableDownload;
            return this;
        }

        /**
         * Pass true to turn on the flag that starts false.
         */
        public Builder enableSkip(boolean enableSkip) {
            this.enableSkip = enableSkip;
            return this;
        }

        /**
         * Sets enableClick only; clickable is a separate field with no setter and is not changed
         * here.
         */
        public Builder enableClick(boolean enableClick) {
            this.enableClick = enableClick;
            return this;
        }

        /**
         * Pass true to turn on enableClose, which starts false.
         */
        public Builder enableClose(boolean enableClose) {
            this.enableClose = enableClose;
            return this;
        }

        /**
         * Creates a new AdStyle on each call and leaves the Builder's state untouched. The Builder
         * can be changed and built again without affecting styles already built, apart from shared
         * Typeface and Drawable objects.
         */
        public AdStyle build() {
            return new AdStyle(this);
        }

    }


}
