/*
 * Base item provider that narrows its inherited adapter to BaseNodeAdapter. It returns null when
 * that adapter is missing or of any other type, so callers must check for null.
 */
package d.e.a.c.a.j;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import d.e.a.c.a.f.d.b;

import androidx.annotation.Nullable;

public abstract class a extends BaseItemProvider<b> {

    @Override
    @Nullable
    public BaseNodeAdapter a() {
        BaseProviderMultiAdapter<b> adapter = super.a();
        return (BaseNodeAdapter) (adapter instanceof BaseNodeAdapter ? adapter : null);
    }

}
