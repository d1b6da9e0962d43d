/*
 * Provides data binding for one banner row: a view model that holds the banner, plus static
 * binding adapters that load images and set visibility from the banner's category number. The
 * click handlers open the banner link, launch the matching installed app, or call MainActivity
 * features for two specific titles. The context is static and is shared by every instance and by
 * the static helpers, so at least one instance must be constructed before isInstallApp or
 * setVisibility can run.
 */
package com.renvitro.mvvm_3_3_0.fragment.presentpage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BaseObservable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableField;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.mvvm_3_3_0.data.Banner;
import com.renvitro.mvvm_3_3_0.util.ImageUtils;
import com.renvitro.util.FirebaseAnalyticsManager;

import java.util.List;

public class BannerItemViewModel extends BaseObservable {


    /**
     * Each constructor overwrites this field, so every item and adapter uses the most recently
     * supplied context.
     */
    @SuppressLint("StaticFieldLeak")
    static Context mContext;
    private final ObservableField<Banner> mBannerObservable = new ObservableField<>();

    public BannerItemViewModel(Context context , Banner banner) {
        super();
        mContext = context;
        mBannerObservable.set(banner); // 현재 아이템 배너 저장
    }


    @BindingAdapter({"imageUrl", "error"})
    public static void loadImage(ImageView imageView, String imageUrl, Drawable error) {
        // Two sentinel values map to bundled drawables, and any other value is loaded as a URL
        // with the given error drawable. imageUrl must not be null.
        if(imageUrl.equals("LocalStandImage")) imageView.setImageResource(R.drawable.room_etc_iot);
        else if(imageUrl.equals("LocalbeautycamImage")) imageView.setImageResource(R.drawable.room_etc_usbcam);
        else ImageUtils.loadImage_URL(imageView,imageUrl,error);
    }


    @SuppressLint("ResourceAsColor")
    @BindingAdapter(value = {"UIvisibility"})
    public static void setVisibility(View view, Banner data) {

        // Sets visibility according to which view is being bound. For example, a download label
        // with category "6" is hidden when the linked app is already installed.
        switch (view.getId()) {

            case R.id.download_txt:
                // The download label shows only for categories "6" and "7", and is hidden again
                // when the app is installed or the item uses one of the local sentinel images.
                if(data.getCategoryNum().equals("6") || data.getCategoryNum().equals("7")) {
                    view.setVisibility(View.VISIBLE);
                    if( isInstallApp(data.getLink_url()))
                    {
                        view.setVisibility(View.GONE);
                    }
                    else if(data.getImg_url().equals("LocalStandImage") || data.getImg_url().equals("LocalbeautycamImage"))
                    {
                        view.setVisibility(View.GONE);
                    }
                }
                else view.setVisibility(View.GONE);

                break;
            case R.id.price_txt:
                // The price shows only for category "1", which is also the default for items
                // without a category.
                if (data.getCategoryNum().equals("1")) {
                    view.setVisibility(View.VISIBLE);
                    ((TextView) view).setText(data.getPrice1() + "");
                }
                else view.setVisibility(View.GONE);
                break;
            case R.id.play_btn:
                // The play button is hidden for categories "8", "1" and "10". Category "9" gets
                // the broadcast icon, but the button is hidden when productData is the literal
                // "NULL".
                if (data.getCategoryNum().equals("8") || data.getCategoryNum().equals("1") || data.getCategoryNum().equals("10"))
                    view.setVisibility(View.GONE);

                else {
                    view.setVisibility(View.VISIBLE);
                    if (data.getCategoryNum().equals("9")) {
                        ((ImageView) view).setImageResource(R.mipmap.banner_broadcast);
                        Log.e("QQ" , "productData : " + data.getProductData());
                        if(data.getProductData().equals("NULL")) view.setVisibility(View.GONE);

                    }
                    else {
                        // Category "7" switches to the broadcast icon only for the local sentinel
                        // images and otherwise keeps its current image. Every other category
                        // starts with the coupon icon and swaps to broadcast when the app is
                        // installed.
                        if(data.getCategoryNum().equals("7"))
                        {
                            if(data.getImg_url().equals("LocalStandImage") || data.getImg_url().equals("LocalbeautycamImage")) {
                                ((ImageView) view).setImageResource(R.mipmap.banner_broadcast);
                            }
                        }
                        else {
                            ((ImageView) view).setImageResource(R.mipmap.banner_coupon);
                            if (isInstallApp(data.getLink_url())) {
                                ((ImageView) view).setImageResource(R.mipmap.banner_broadcast);
                            }
                        }
                    }
                }
                break;
        }
    }


    public void bannerItemClicked() {
        // Logs an analytics event with the formatted title before acting on the link.
        FirebaseAnalyticsManager.getInstance().Event("banner",mBannerObservable.get().getBanner_title());
        String url = mBannerObservable.get().getLink_url();
        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        // Takes the text after the first "id=" up to any "&", e.g. "…details?id=com.x.y" gives "com.x.y".
        // Without "id=", indexOf returns -1 and the substring starts at index 2.
        String packageName = com.renvitro.ui_data.Banner.getPackageName(url);
        // Launches an installed app by package name in a new task. Otherwise it opens the URL, but
        // only if some activity can handle it, and does nothing if none can.
        if (isInstallApp(url)) {
            // The context must be an Activity here, or the cast throws.
            Intent intent2 = (((Activity)mContext).getPackageManager().getLaunchIntentForPackage(packageName));
            if (intent2 != null) {
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent2);
            }
        }
        else {
            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                mContext.startActivity(intent);
            }
        }
    }


    public void bannerImageClicked() {
        // Category "9" opens the productData URL. Other categories compare the raw banner_title
        // field, not the formatted getter, against two fixed titles, and anything else falls
        // through to bannerItemClicked.
        if(mBannerObservable.get().getCategoryNum().equals("9"))
        {
            Uri webpage = Uri.parse(mBannerObservable.get().getProductData());
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                mContext.startActivity(intent);
            }
        }
        else
        {
            if(mBannerObservable.get().banner_title.equals("[가나상사]조명 기기"))
            {
                ((MainActivity)mContext).ExecuteIotLightingUI();
            }
            else if(mBannerObservable.get().banner_title.equals("[다라상사]두피진단 기기"))
            {
                ((MainActivity)mContext).ExecuteBeautyCam();
            }
            else  bannerItemClicked();
        }

    }

    /**
     * Only logs the label and package of each launcher activity and returns nothing.
     */
    private void getInstallApllList() {
        final PackageManager pm = mContext.getPackageManager();
        //get a list of installed apps.
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> list = pm.queryIntentActivities(i, 0);
        for (ResolveInfo ri : list) {
            ActivityInfo info = ri.activityInfo;
            Log.d("app name", info.loadLabel(pm).toString());
            Log.d("app package Name", "" + info.packageName);
            ApplicationInfo ai = info.applicationInfo;
            int icon = ai.icon;
        }
    }

    /**
     * Returns true when the text after "id=", up to any "&", equals the package name of any launcher
     * activity, so trailing query text still matches. A null URL returns false. An instance must exist first
     * because mContext is static.
     */
    public static boolean isInstallApp(String packageURL) {
        boolean bIs = false;
        if(packageURL == null) return false;


        String packageName = com.renvitro.ui_data.Banner.getPackageName(packageURL);
        PackageManager pm = mContext.getPackageManager();
        //get a list of installed apps.
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        // Only launcher activities are queried, so a package with no launcher entry counts as not
        // installed.
        List<ResolveInfo> list = pm.queryIntentActivities(i, 0);
        for (ResolveInfo ri : list) {
            if (packageName.equals(ri.activityInfo.packageName)) {
                bIs = true;
                break;
            }

        }
        return bIs;
    }

}
