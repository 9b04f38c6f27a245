/*
 * Inflates a layout using the parent's context and layout params without attaching it to the
 * parent, leaving the caller to add the returned view.
 */
package d.e.a.c.a.k;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

public final class a {

    @NonNull
    public static final View a(@NonNull ViewGroup getItemView, @LayoutRes int layoutResId) {
        return LayoutInflater.from(getItemView.getContext()).inflate(layoutResId, getItemView, false);
    }

}
