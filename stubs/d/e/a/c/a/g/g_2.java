// Stand-in for the list-adapter library's item click listener (not served by any registry):
// position is the clicked item's position in the adapter's data.
package d.e.a.c.a.g;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface g_2 {
    void a(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
