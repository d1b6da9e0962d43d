// Stand-in for androidx.databinding.DataBinderMapper of the data-binding runtime (not served by any
// registry): the base of the mappers from layout ids to binding classes that the compiler generates
// (com.renvitro.kangaroocam.DataBinderMapperImpl is one).
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    /** The binding for the root of layout layoutId, or null if this mapper does not know it. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    /** The binding for a layout with several roots (a merge layout), or null. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    /** The layout id for a root tag such as "layout/banner_item_0", or 0. */
    public abstract int getLayoutId(String tag);

    /** The BR name of a property id, or null. */
    public abstract String convertBrIdToString(int id);

    /** Mappers of the libraries this module depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
