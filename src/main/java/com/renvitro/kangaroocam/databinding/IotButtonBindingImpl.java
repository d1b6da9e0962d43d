/*
 * Forwards taps on the IoT text view to the page view model. Setting the view model stores it and
 * marks bit 0x1. executeBindings changes views only for the full-refresh bit 0x2, and then it
 * attaches the single click listener. The view model is read again at tap time, so replacing it
 * needs no rebind. The view model is not registered as an observable, so changes inside it trigger
 * nothing here.
 */
package com.renvitro.kangaroocam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvitro.kangaroocam.R;

public class IotButtonBindingImpl extends IotButtonBinding implements com.renvitro.kangaroocam.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The help layout is located by its id rather than by a binding tag, so this map tells
        // mapBindings to place it in slot 2.
        sViewsWithIds.put(R.id.iot_sub_help_ll, 2);
    }
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback17;

    public IotButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root layout at 0, the text at 1 and the help layout at 2 through the id
        // map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private IotButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The help layout is left out here because it was located through the id map.
        this.iotLay.setTag(null);
        this.iotText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new com.renvitro.kangaroocam.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than the view model's returns false.
        if (2 == variableId) {
            setViewmodel((com.renvitro.mvvm_3_3_0.fragment.presentpage.PresentPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.renvitro.mvvm_3_3_0.fragment.presentpage.PresentPageViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renvitro.mvvm_3_3_0.fragment.presentpage.PresentPageViewModel viewmodel = mViewmodel;
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // api target 1

            this.iotText.setOnClickListener(mCallback17);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.renvitro.mvvm_3_3_0.fragment.presentpage.PresentPageViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;



        // sourceId is not checked because only one callback exists; a tap while no view model is
        // set does nothing.
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {




            viewmodel.OnClickIoT();
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): null
    flag mapping end*/
}
