/*
 * Gives typed access to the six views of the banner_item layout and holds two bindable variables,
 * a banner and its item view model, which a concrete subclass turns into view state. Callers get
 * an instance through inflate or bind, and each of these passes the layout resource and the view
 * tree to the data binding runtime. The subclass implements the abstract setters, which record a
 * variable and schedule a rebind, while the getters read back the last value stored.
 */
package com.renvitro.kangaroocam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvitro.kangaroocam.R;
import com.renvitro.mvvm_3_3_0.data.Banner;
import com.renvitro.mvvm_3_3_0.fragment.presentpage.BannerItemViewModel;

public abstract class BannerItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final TextView downloadTxt;

  @NonNull
  public final ImageView img;

  @NonNull
  public final LinearLayout listItem;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final TextView priceTxt;

  /**
   * Last view model passed to setViewmodel; null until one is set.
   */
  @Bindable
  protected BannerItemViewModel mViewmodel;

  /**
   * Last banner passed to setBanner; the text, image and visibility of the item views are derived
   * from it.
   */
  @Bindable
  protected Banner mBanner;

  /**
   * Only stores the view references; the subclass locates these views in the inflated tree and
   * passes them in.
   */
  protected BannerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, TextView downloadTxt, ImageView img, LinearLayout listItem,
      ImageView playBtn, TextView priceTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.downloadTxt = downloadTxt;
    this.img = img;
    this.listItem = listItem;
    this.playBtn = playBtn;
    this.priceTxt = priceTxt;
  }

  public abstract void setViewmodel(@Nullable BannerItemViewModel viewmodel);

  @Nullable
  public BannerItemViewModel getViewmodel() {
    return mViewmodel;
  }

  public abstract void setBanner(@Nullable Banner banner);

  @Nullable
  public Banner getBanner() {
    return mBanner;
  }

  /**
   * With attachToRoot false the root only supplies layout parameters, and the caller must add the
   * returned view itself.
   */
  @NonNull
  public static BannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BannerItemBinding>inflateInternal(inflater, R.layout.banner_item, root, attachToRoot, component);
  }

  @NonNull
  public static BannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BannerItemBinding>inflateInternal(inflater, R.layout.banner_item, null, false, component);
  }

  /**
   * The view must be the root of a banner_item layout, since the runtime binds it against that
   * layout resource.
   */
  public static BannerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BannerItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (BannerItemBinding)bind(component, view, R.layout.banner_item);
  }
}
