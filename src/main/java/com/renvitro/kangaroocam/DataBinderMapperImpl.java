/*
 * Maps four app layouts to their generated binding classes for the data binding runtime. A layout
 * resource id is first turned into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. The
 * root view's tag must then equal that layout's expected tag string before the matching binding is
 * built. Reverse lookups turn a tag into a layout id and a BR id into its name, and the base
 * adapters mapper is reported as a dependency.
 */
package com.renvitro.kangaroocam;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvitro.kangaroocam.databinding.BannerItemBindingImpl;
import com.renvitro.kangaroocam.databinding.BannerkeywordItemBindingImpl;
import com.renvitro.kangaroocam.databinding.IotButtonBindingImpl;
import com.renvitro.kangaroocam.databinding.PresentpageFragBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_BANNERITEM = 1;

  private static final int LAYOUT_BANNERKEYWORDITEM = 2;

  private static final int LAYOUT_IOTBUTTON = 3;

  private static final int LAYOUT_PRESENTPAGEFRAG = 4;

  /**
   * Keys are R.layout ids and values are the LAYOUT_ constants above; SparseIntArray.get yields 0
   * for an absent key, which is why the constants start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_item, LAYOUT_BANNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bannerkeyword_item, LAYOUT_BANNERKEYWORDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.iot_button, LAYOUT_IOTBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.presentpage_frag, LAYOUT_PRESENTPAGEFRAG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.iot_button looks up to 3, while any layout not in the table yields 0
    // and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose view has no tag throws; a tag other than the exact expected string
      // throws IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BANNERITEM: {
          if ("layout/banner_item_0".equals(tag)) {
            return new BannerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for banner_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BANNERKEYWORDITEM: {
          if ("layout/bannerkeyword_item_0".equals(tag)) {
            return new BannerkeywordItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bannerkeyword_item is invalid. Received: " + tag);
        }
        case  LAYOUT_IOTBUTTON: {
          if ("layout/iot_button_0".equals(tag)) {
            return new IotButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for iot_button is invalid. Received: " + tag);
        }
        case  LAYOUT_PRESENTPAGEFRAG: {
          if ("layout/presentpage_frag_0".equals(tag)) {
            return new PresentpageFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for presentpage_frag is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null; for a known layout only the first view's tag is checked,
    // throwing if it is null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags map to 0, the same value returned for a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 6 return null, since SparseArray.get yields null for absent keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Entries mirror the BR constants one for one, so both must change together.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "pNumView");
      sKeys.put(2, "viewmodel");
      sKeys.put(3, "PNumView");
      sKeys.put(4, "banner");
      sKeys.put(5, "keyword");
      sKeys.put(6, "textView");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Inverse of the tag check in getDataBinder: each expected tag string maps back to its layout
     * resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/banner_item_0", R.layout.banner_item);
      sKeys.put("layout/bannerkeyword_item_0", R.layout.bannerkeyword_item);
      sKeys.put("layout/iot_button_0", R.layout.iot_button);
      sKeys.put("layout/presentpage_frag_0", R.layout.presentpage_frag);
    }
  }
}
