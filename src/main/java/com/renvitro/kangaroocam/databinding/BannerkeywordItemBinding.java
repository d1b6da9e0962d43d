/*
 * Gives typed access to the root RelativeLayout and the keyword TextView of the bannerkeyword_item
 * layout, and holds one bindable keyword string. The static inflate and bind methods resolve that
 * layout and let the data binding runtime build the concrete binding. The subclass implements
 * setKeyword, which stores the string and schedules the text update, and getKeyword returns
 * whatever was last stored.
 */
package com.renvitro.kangaroocam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvitro.kangaroocam.R;

public abstract class BannerkeywordItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView keywordText;

  /**
   * Null until setKeyword is called; the keyword text view shows this value after the next rebind.
   */
  @Bindable
  protected String mKeyword;

  /**
   * The views arrive already located, so the constructor only keeps references to them.
   */
  protected BannerkeywordItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout itemLayout, TextView keywordText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLayout = itemLayout;
    this.keywordText = keywordText;
  }

  public abstract void setKeyword(@Nullable String keyword);

  @Nullable
  public String getKeyword() {
    return mKeyword;
  }

  @NonNull
  public static BannerkeywordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BannerkeywordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BannerkeywordItemBinding>inflateInternal(inflater, R.layout.bannerkeyword_item, root, attachToRoot, component);
  }

  @NonNull
  public static BannerkeywordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent with false inflates a detached tree, which the caller must attach.
   */
  @Deprecated
  @NonNull
  public static BannerkeywordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BannerkeywordItemBinding>inflateInternal(inflater, R.layout.bannerkeyword_item, null, false, component);
  }

  /**
   * The view must come from the bannerkeyword_item layout.
   */
  public static BannerkeywordItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BannerkeywordItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (BannerkeywordItemBinding)bind(component, view, R.layout.bannerkeyword_item);
  }
}
