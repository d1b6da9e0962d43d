/*
 * Gives typed access to the three views of the iot_button layout and holds the page view model as
 * its single bindable variable. The static inflate and bind methods resolve the layout and let the
 * data binding runtime create the concrete binding, which implements setViewmodel. getViewmodel
 * returns the last value stored by that setter.
 */
package com.renvitro.kangaroocam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvitro.kangaroocam.R;
import com.renvitro.mvvm_3_3_0.fragment.presentpage.PresentPageViewModel;

public abstract class IotButtonBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout iotLay;

  @NonNull
  public final LinearLayout iotSubHelpLl;

  @NonNull
  public final TextView iotText;

  /**
   * Null until setViewmodel runs; taps on the text view are forwarded to it.
   */
  @Bindable
  protected PresentPageViewModel mViewmodel;

  /**
   * Keeps the view references that the subclass has already located.
   */
  protected IotButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout iotLay, LinearLayout iotSubHelpLl, TextView iotText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iotLay = iotLay;
    this.iotSubHelpLl = iotSubHelpLl;
    this.iotText = iotText;
  }

  public abstract void setViewmodel(@Nullable PresentPageViewModel viewmodel);

  @Nullable
  public PresentPageViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static IotButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated layout is also added to root.
   */
  @Deprecated
  @NonNull
  public static IotButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IotButtonBinding>inflateInternal(inflater, R.layout.iot_button, root, attachToRoot, component);
  }

  @NonNull
  public static IotButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IotButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IotButtonBinding>inflateInternal(inflater, R.layout.iot_button, null, false, component);
  }

  public static IotButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an iot_button layout.
   */
  @Deprecated
  public static IotButtonBinding bind(@NonNull View view, @Nullable Object component) {
    return (IotButtonBinding)bind(component, view, R.layout.iot_button);
  }
}
