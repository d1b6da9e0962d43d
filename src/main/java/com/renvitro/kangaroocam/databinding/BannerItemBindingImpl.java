/*
 * Turns a Banner into the item's title text, thumbnail and control visibility, and routes taps on
 * the row and on the play button to the item view model. Setters record which variable changed as
 * a bit in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the object lock and refreshes only the views that depend on them. The view model is also
 * observed through local field 0, and the click callbacks read mViewmodel at the moment of the
 * tap.
 */
package com.renvitro.kangaroocam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvitro.kangaroocam.R;

public class BannerItemBindingImpl extends BannerItemBinding implements com.renvitro.kangaroocam.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;

    public BannerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree and fills a six-slot array with the tagged views; index 0 is
        // the root list item.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BannerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable local field, which setViewmodel uses for the view model.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the binding tags used to locate each view, now that the views are held in fields.
        this.description.setTag(null);
        this.downloadTxt.setTag(null);
        this.img.setTag(null);
        this.listItem.setTag(null);
        this.playBtn.setTag(null);
        this.priceTxt.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new com.renvitro.kangaroocam.generated.callback.OnClickListener(this, 2);
        // Source ids 2 and 1 choose the branch of _internalCallbackOnClick that runs for the play
        // button and for the list item.
        mCallback15 = new com.renvitro.kangaroocam.generated.callback.OnClickListener(this, 1);
        // Runs after the field initializer has set mDirtyFlags and overwrites it with the single
        // full-refresh bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any pending bits with 0x4, which
                // executeBindings treats as covering both the banner views and the click
                // listeners.
                mDirtyFlags = 0x4L;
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
        // Ids other than the two this layout handles return false, so the caller can tell the
        // variable was not taken.
        if (4 == variableId) {
            setBanner((com.renvitro.mvvm_3_3_0.data.Banner) variable);
        }
        else if (2 == variableId) {
            setViewmodel((com.renvitro.mvvm_3_3_0.fragment.presentpage.BannerItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBanner(@Nullable com.renvitro.mvvm_3_3_0.data.Banner Banner) {
        this.mBanner = Banner;
        synchronized(this) {
            // Example: with no pending work the flags become 0x2; 0x2 & 0x6 refreshes the banner
            // views, while 0x2 & 0x4 is zero, so the listeners are not set again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setViewmodel(@Nullable com.renvitro.mvvm_3_3_0.fragment.presentpage.BannerItemViewModel Viewmodel) {
        // Moves the observer from any previous view model to the new one, so that onFieldChange
        // receives its later notifications.
        updateRegistration(0, Viewmodel);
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
            case 0 :
                // Local field 0 is the only one registered, and setViewmodel is what registers it.
                return onChangeViewmodel((com.renvitro.mvvm_3_3_0.fragment.presentpage.BannerItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodel(com.renvitro.mvvm_3_3_0.fragment.presentpage.BannerItemViewModel Viewmodel, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets the view model bit; any other property id returns false and
            // schedules nothing.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under the lock means a setter running at the same time
        // adds its bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidXDatabindingAdaptersTextViewBindingAdapterSetText = null;
        com.renvitro.mvvm_3_3_0.data.Banner banner = mBanner;
        com.renvitro.mvvm_3_3_0.fragment.presentpage.BannerItemViewModel viewmodel = mViewmodel;
        java.lang.String imgUrlNum = null;

        // 0x6 covers the banner bit and the full-refresh bit; the view model bit 0x1 on its own
        // changes no view here.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null banner the title and image URL stay null, so the description is set
                // to null and loadImage receives a null URL along with the default thumbnail.
                if (banner != null) {
                    // read banner.img_url
                    imgUrlNum = banner.getImg_url();
                    // read banner.banner_title
                    androidXDatabindingAdaptersTextViewBindingAdapterSetText = banner.getBanner_title();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, androidXDatabindingAdaptersTextViewBindingAdapterSetText);
            com.renvitro.mvvm_3_3_0.fragment.presentpage.BannerItemViewModel.setVisibility(this.downloadTxt, banner);
            com.renvitro.mvvm_3_3_0.fragment.presentpage.BannerItemViewModel.loadImage(this.img, imgUrlNum, getDrawableFromResource(img, R.drawable.banner_default_thumb_single));
            com.renvitro.mvvm_3_3_0.fragment.presentpage.BannerItemViewModel.setVisibility(this.playBtn, banner);
            com.renvitro.mvvm_3_3_0.fragment.presentpage.BannerItemViewModel.setVisibility(this.priceTxt, banner);
        }
        // Listeners are attached only on a full refresh, because the callback objects are fixed at
        // construction.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.listItem.setOnClickListener(mCallback15);
            this.playBtn.setOnClickListener(mCallback16);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.renvitro.mvvm_3_3_0.fragment.presentpage.BannerItemViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                // A tap while no view model is set is ignored.
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.bannerItemClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.renvitro.mvvm_3_3_0.fragment.presentpage.BannerItemViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.bannerImageClicked();
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): banner
        flag 2 (0x4L): null
    flag mapping end*/
}
