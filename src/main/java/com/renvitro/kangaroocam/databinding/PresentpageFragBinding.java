/*
 * Gives typed access to the views of the presentpage_frag layout and holds three bindable
 * variables: the page view model and two plain View references. The views include a search field
 * with its button, two arrow images, five numbered text views, six tab text views and a list view.
 * Callers obtain an instance through inflate or bind, which resolve that layout and let the data
 * binding runtime create the concrete binding. The abstract setters are implemented in that
 * binding, and each getter returns the value its setter last stored.
 */
package com.renvitro.kangaroocam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvitro.kangaroocam.R;
import com.renvitro.mvvm_3_3_0.fragment.presentpage.PresentPageViewModel;

public abstract class PresentpageFragBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowL;

  @NonNull
  public final ImageView arrowR;

  @NonNull
  public final ListView listview;

  @NonNull
  public final TextView pnum1;

  @NonNull
  public final TextView pnum2;

  @NonNull
  public final TextView pnum3;

  @NonNull
  public final TextView pnum4;

  @NonNull
  public final TextView pnum5;

  @NonNull
  public final TextView presentTabApp;

  @NonNull
  public final TextView presentTabBt;

  @NonNull
  public final TextView presentTabIot;

  @NonNull
  public final TextView presentTabShop;

  @NonNull
  public final TextView presentTabSint;

  @NonNull
  public final TextView presentTabSot;

  @NonNull
  public final ImageView searchBtn;

  /**
   * An AutoCompleteTextView, so it can show suggestions beneath the typed text.
   */
  @NonNull
  public final AutoCompleteTextView searchEdit;

  @Bindable
  protected PresentPageViewModel mViewmodel;

  /**
   * Bindable View variables; each stays null until its setter is called.
   */
  @Bindable
  protected View mTextView;

  @Bindable
  protected View mPNumView;

  /**
   * The argument order must match the order in which the subclass passes the located views;
   * swapping two views of the same type would still compile but bind the wrong widget.
   */
  protected PresentpageFragBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowL, ImageView arrowR, ListView listview, TextView pnum1, TextView pnum2,
      TextView pnum3, TextView pnum4, TextView pnum5, TextView presentTabApp, TextView presentTabBt,
      TextView presentTabIot, TextView presentTabShop, TextView presentTabSint,
      TextView presentTabSot, ImageView searchBtn, AutoCompleteTextView searchEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowL = arrowL;
    this.arrowR = arrowR;
    this.listview = listview;
    this.pnum1 = pnum1;
    this.pnum2 = pnum2;
    this.pnum3 = pnum3;
    this.pnum4 = pnum4;
    this.pnum5 = pnum5;
    this.presentTabApp = presentTabApp;
    this.presentTabBt = presentTabBt;
    this.presentTabIot = presentTabIot;
    this.presentTabShop = presentTabShop;
    this.presentTabSint = presentTabSint;
    this.presentTabSot = presentTabSot;
    this.searchBtn = searchBtn;
    this.searchEdit = searchEdit;
  }

  public abstract void setViewmodel(@Nullable PresentPageViewModel viewmodel);

  @Nullable
  public PresentPageViewModel getViewmodel() {
    return mViewmodel;
  }

  public abstract void setTextView(@Nullable View textView);

  @Nullable
  public View getTextView() {
    return mTextView;
  }

  public abstract void setPNumView(@Nullable View pNumView);

  @Nullable
  public View getPNumView() {
    return mPNumView;
  }

  /**
   * Every inflate overload ends in inflateInternal with the presentpage_frag layout; the shorter
   * ones fill in the default binding component.
   */
  @NonNull
  public static PresentpageFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PresentpageFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PresentpageFragBinding>inflateInternal(inflater, R.layout.presentpage_frag, root, attachToRoot, component);
  }

  @NonNull
  public static PresentpageFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent with false yields a detached tree that the caller adds itself.
   */
  @Deprecated
  @NonNull
  public static PresentpageFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PresentpageFragBinding>inflateInternal(inflater, R.layout.presentpage_frag, null, false, component);
  }

  public static PresentpageFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a presentpage_frag layout, and the cast assumes the runtime
   * returns this binding type.
   */
  @Deprecated
  public static PresentpageFragBinding bind(@NonNull View view, @Nullable Object component) {
    return (PresentpageFragBinding)bind(component, view, R.layout.presentpage_frag);
  }
}
