/*
 * Binds the present-page layout: it collects the root LinearLayout and sixteen child views from
 * the inflated tree, hands them to the base binding, and wires fourteen of them to the page's view
 * model through click listeners. Each listener holds this object and a source id, so every click
 * comes back to _internalCallbackOnClick, which picks the view-model method by that id.
 * mDirtyFlags is the shared state: invalidateAll sets bit 0x8, setViewmodel sets 0x4, and
 * executeBindings clears all bits and attaches the listeners only when 0x8 was set. The view model
 * is read when a click fires, not when the listeners are attached.
 */
package com.renvitro.kangaroocam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvitro.kangaroocam.R;

public class PresentpageFragBindingImpl extends PresentpageFragBinding implements com.renvitro.kangaroocam.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These two views are found by id rather than by layout tag: search_edit goes to binding
        // slot 15 and listview to slot 16, which is why the constructor never clears their tags or
        // gives them listeners.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_edit, 15);
        sViewsWithIds.put(R.id.listview, 16);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings reports true from construction;
     * invalidateAll in the constructor then narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;
    /**
     * Each callback is built once in the constructor with the number in its name as its source id;
     * for example, mCallback13 carries 13 and is attached to pnum5.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public PresentpageFragBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 17 slots, 0 to 16, with the root at slot 0 and the two
        // id-mapped views at 15 and 16; the private constructor then casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private PresentpageFragBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed in the order the base constructor declares its fields, not in slot
        // order; swapping two casts would put a view in the wrong field or throw
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ListView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.AutoCompleteTextView) bindings[15]
            );
        // Each located view's layout tag is cleared once mapping is done, and setRootTag then ties
        // this binding to the root so it can be found from that view later.
        this.arrowL.setTag(null);
        this.arrowR.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pnum1.setTag(null);
        this.pnum2.setTag(null);
        this.pnum3.setTag(null);
        this.pnum4.setTag(null);
        this.pnum5.setTag(null);
        this.presentTabApp.setTag(null);
        this.presentTabBt.setTag(null);
        this.presentTabIot.setTag(null);
        this.presentTabShop.setTag(null);
        this.presentTabSint.setTag(null);
        this.presentTabSot.setTag(null);
        this.searchBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new com.renvitro.kangaroocam.generated.callback.OnClickListener(this, 13);
        mCallback11 = new com.renvitro.kangaroocam.generated.callback.OnClickListener(this, 11);
        mCallback8 = new com.renvitro.kangaroocam.generated.callback.OnClickListener(this, 8);
        mCallback6 = new com.renvitro.kangaroocam.generated.callback.OnClickListener(this, 6);
        mCallback4 = new com.renvitro.kangaroocam.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.renvitro.kangaroocam.generated.callback.OnClickListener(this, 2);
        mCallback14 = new com.renvitro.kangaroocam.generated.callback.OnClickListener(this, 14);
        mCallback12 = new com.renvitro.kangaroocam.generated.callback.OnClickListener(this, 12);
        mCallback10 = new com.renvitro.kangaroocam.generated.callback.OnClickListener(this, 10);
        mCallback9 = new com.renvitro.kangaroocam.generated.callback.OnClickListener(this, 9);
        mCallback7 = new com.renvitro.kangaroocam.generated.callback.OnClickListener(this, 7);
        mCallback5 = new com.renvitro.kangaroocam.generated.callback.OnClickListener(this, 5);
        mCallback3 = new com.renvitro.kangaroocam.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.renvitro.kangaroocam.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: any pending 0x4 is replaced by 0x8, which is the
                // only bit executeBindings acts on.
                mDirtyFlags = 0x8L;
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
        if (3 == variableId) {
            setPNumView((android.view.View) variable);
        }
        else if (6 == variableId) {
            setTextView((android.view.View) variable);
        }
        else if (2 == variableId) {
            setViewmodel((com.renvitro.mvvm_3_3_0.fragment.presentpage.PresentPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPNumView(@Nullable android.view.View PNumView) {
        // PNumView and TextView are only stored; they set no dirty bit and request no rebind.
        this.mPNumView = PNumView;
    }
    @Override
    public void setTextView(@Nullable android.view.View TextView) {
        this.mTextView = TextView;
    }
    @Override
    public void setViewmodel(@Nullable com.renvitro.mvvm_3_3_0.fragment.presentpage.PresentPageViewModel Viewmodel) {
        // A new model takes effect on the next click without re-attaching listeners, because
        // _internalCallbackOnClick reads mViewmodel each time.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and zeroed under the same lock the setters use, so a change that arrives
        // during this pass sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renvitro.mvvm_3_3_0.fragment.presentpage.PresentPageViewModel viewmodel = mViewmodel;

        // Listeners are attached only on a full pass. Source ids: searchBtn 1; tabs App 2, Shop 3,
        // Iot 4, Sint 5, Bt 6, Sot 7; arrowL 8; pnum1 to pnum5 9 to 13; arrowR 14.
        if ((dirtyFlags & 0x8L) != 0) {

            this.arrowL.setOnClickListener(mCallback8);
            this.arrowR.setOnClickListener(mCallback14);
            this.pnum1.setOnClickListener(mCallback9);
            this.pnum2.setOnClickListener(mCallback10);
            this.pnum3.setOnClickListener(mCallback11);
            this.pnum4.setOnClickListener(mCallback12);
            this.pnum5.setOnClickListener(mCallback13);
            this.presentTabApp.setOnClickListener(mCallback2);
            this.presentTabBt.setOnClickListener(mCallback6);
            this.presentTabIot.setOnClickListener(mCallback4);
            this.presentTabShop.setOnClickListener(mCallback3);
            this.presentTabSint.setOnClickListener(mCallback5);
            this.presentTabSot.setOnClickListener(mCallback7);
            this.searchBtn.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel
        com.renvitro.mvvm_3_3_0.fragment.presentpage.PresentPageViewModel viewmodel = mViewmodel;


        switch(sourceId) {
            case 1: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    // The search button always passes false.
                    viewmodel.StartCrawling(false);
                }
                break;
            }
            // Ids 2 to 7 are the six tabs. Each sends the clicked view to the same
            // SetClick_TabCode call, so the view passed in is the only thing that tells the tabs
            // apart.
            case 2: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.SetClick_TabCode(callbackArg_0);
                }
                break;
            }
            case 3: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.SetClick_TabCode(callbackArg_0);
                }
                break;
            }
            case 4: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.SetClick_TabCode(callbackArg_0);
                }
                break;
            }
            case 5: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.SetClick_TabCode(callbackArg_0);
                }
                break;
            }
            case 6: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.SetClick_TabCode(callbackArg_0);
                }
                break;
            }
            case 7: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.SetClick_TabCode(callbackArg_0);
                }
                break;
            }
            // Ids 8 to 14 are the two arrows and five page numbers, all sent to SetPageNumber with
            // the clicked view; for example, a tap on pnum3 arrives as id 11.
            case 8: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.SetPageNumber(callbackArg_0);
                }
                break;
            }
            case 9: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.SetPageNumber(callbackArg_0);
                }
                break;
            }
            case 10: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.SetPageNumber(callbackArg_0);
                }
                break;
            }
            case 11: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.SetPageNumber(callbackArg_0);
                }
                break;
            }
            case 12: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.SetPageNumber(callbackArg_0);
                }
                break;
            }
            case 13: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.SetPageNumber(callbackArg_0);
                }
                break;
            }
            case 14: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.SetPageNumber(callbackArg_0);
                }
                break;
            }
        }
    }
}
