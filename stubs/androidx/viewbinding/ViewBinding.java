// Stand-in for androidx.viewbinding.ViewBinding (served only outside Maven Central, so not here):
// the interface the generated bindings in com.belbetix.selbedex.databinding implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
