/*
 * Supplies the rows of a banner list of device products, one row for each integer code held in
 * Productlist. The constructor stores the context and pixel sizes, then SetData fills the list and
 * calls SizeValueInit, which derives every row and child dimension from SizeX and SizeY; getView
 * relies on that order having run. getView inflates a fresh row for the code at each position,
 * sizes its thumbnail, label and category icon, tags views with their position and attaches shared
 * listener fields. The touch listeners only play a press animation and return false, so the
 * matching click listener still runs. The click listeners call into MainActivity, open a web page,
 * launch an installed app found through getPkgName, or open a store details page through PlayApp.
 */
package com.renvitro.ui_util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;

import java.util.ArrayList;

/**
 * As a BaseAdapter, the list calls getCount, getItem, getItemId and getView against Productlist. A
 * caller that reruns SetData after the adapter is attached must notify the list itself, because
 * nothing here does.
 */
public class IoTBannerAdapter extends BaseAdapter {


    /**
     * These codes are the values stored in Productlist. getView, Click_Buy, Click_Banner and
     * getPkgName each switch on them, so a new code needs a case in every switch that should
     * handle it.
     */
    static final int LIGHT_DEV = 1;
    static final int BEAUTOPIA_DEV = 2;
    static final int SAMSUNG_REMOTECONTROLL = 3;
    static final int LG_REMOTECONTROLL = 4;
    static final int SK_REMOTECONTROLL = 5;
    static final int KT_REMOTECONTROLL = 6;
    static final int PPT_REMOTECONTROLL = 7;
    static final int SAMSUNG_AIRCON_REMOTECONTROLL = 8;
    static final int LG_AIRCON_REMOTECONTROLL = 9;
    /**
     * HELP selects a different layout and a taller row in getView, and has no case in Click_Buy,
     * Click_Banner or getPkgName.
     */
    static final int HELP = 10;


    /**
     * Row order is list order: the position passed to getView and the position tags read by the
     * click listeners both index into this list.
     */
    ArrayList<Integer> Productlist;

    /**
     * Used for inflation, and cast to Activity or MainActivity inside every click handler and in
     * getPkgName, so it must be a MainActivity instance.
     */
    private Context mContext;
    /**
     * Pixel sizes passed to the constructor; every row dimension and text size below is a fraction
     * of them.
     */
    private int SizeX = 0;
    private int SizeY = 0;

    /**
     * These all stay 0 until SizeValueInit runs; getView reads them when it sizes each child view.
     */
    int itemWidth = 0;
    int itemHeight = 0;
    int BannerThumbnails_W = 0;
    int BannerThumbnails_H = 0;
    int BannerText_W = 0;
    int BannerText_H = 0;
    int BannerCategory_W = 0;
    int BannerCategory_H = 0;

    /**
     * Calling SetData here means the list and all sizes are ready before the adapter is handed to
     * a list.
     */
    public IoTBannerAdapter(Context c, int SizeX, int SizeY) {
        mContext = c;
        this.SizeX = SizeX;
        this.SizeY = SizeY;
        SetData();
    }

    /**
     * Replaces the list with a new one holding LIGHT_DEV then BEAUTOPIA_DEV, so getCount returns 2
     * and positions 0 and 1 map to those codes. It then recomputes the sizes.
     */
    public void SetData(){
        Productlist = new ArrayList<Integer>();
        Productlist.add(LIGHT_DEV);
        Productlist.add(BEAUTOPIA_DEV);

        SizeValueInit();
    }

    /**
     * Worked example with SizeX 1080 and SizeY 1920: itemHeight is 209, the thumbnail is 209 by
     * 209, the category icon is 181 wide, and the text gets 1080 - 209 - 181 = 690.
     */
    public void SizeValueInit(){
        itemWidth = SizeX;
        // Row height is 10.9 percent of SizeY, truncated to int; 1920 * 0.109 = 209.28 becomes
        // 209.
        itemHeight = (int)(SizeY*0.109f);


        // The thumbnail is a square whose side equals the row height.
        BannerThumbnails_W = itemHeight;
        BannerThumbnails_H = itemHeight;

        // The category icon is 87 percent of the thumbnail width and full row height; 209 * 0.87 =
        // 181.83 becomes 181.
        BannerCategory_W = (int)(BannerThumbnails_W *0.87f);
        BannerCategory_H = itemHeight;

        // The text takes the remaining width, so the three children together span exactly
        // itemWidth. This value goes negative when SizeX is smaller than the thumbnail and
        // category widths combined.
        BannerText_W = itemWidth - BannerThumbnails_W -BannerCategory_W;
        BannerText_H = itemHeight;
    }

    /**
     * The row count equals the number of codes in Productlist.
     */
    public int getCount() {
        return Productlist.size();
    }

    /**
     * The item is the boxed product code itself, not a model object.
     */
    public Integer getItem(int position) {
        return Productlist.get(position);
    }

    /**
     * Each row's id is simply its position.
     */
    public long getItemId(int position) {
        return position;
    }

    // inflate a new banner row for each product in the list
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only codes with a case below produce a view; any other code leaves this null, and null
        // is what gets returned.
        View itemView = null;
        // convertView is never read, so every call inflates and configures a new row from scratch.
        switch (Productlist.get(position)){
            case LIGHT_DEV:{
                // Because the row is inflated with a null root, the layout_ attributes on the root
                // of the layout file are dropped. That is why the row receives explicit
                // AbsListView params a few lines below.
                itemView = LayoutInflater.from(mContext).inflate(R.layout.iot_adapter_item_temp, null);
                ImageView imgv = (ImageView) itemView.findViewById(R.id.iot_img);
                TextView textview = (TextView)itemView.findViewById(R.id.iot_text);
                ImageView categoryview = (ImageView)itemView.findViewById(R.id.iot_category);

                // In this row only the category icon is tagged. None of the click listeners
                // attached here reads a tag.
                categoryview.setTag(position);

                // Sizing in code overrides the layout file. The row spans the full width SizeX and
                // the height computed by SizeValueInit.
                itemView.setLayoutParams(new AbsListView.LayoutParams(SizeX,itemHeight));
                imgv.setLayoutParams(new LinearLayout.LayoutParams(BannerThumbnails_W,BannerThumbnails_H));
                textview.setLayoutParams(new LinearLayout.LayoutParams(BannerText_W,BannerText_H));
                categoryview.setLayoutParams(new FrameLayout.LayoutParams(BannerCategory_W,BannerCategory_H));

                categoryview.setVisibility(View.VISIBLE);
                imgv.setVisibility(View.VISIBLE);

                // This row always shows the play background; the remote rows choose theirs through
                // getPkgName.
                categoryview.setBackgroundResource(R.drawable.banner_play);
                imgv.setImageResource(R.drawable.room_etc_iot);
                textview.setText("  [가나전자]  조명 기기");
                textview.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                // Text size is 2.4 percent of SizeY, in raw pixels; with SizeY 1920 that is 46.08
                // px.
                textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeY * 0.024f);
                textview.setTextColor(Color.parseColor("#000000"));

                // Touching the thumbnail or the label animates the whole row. The category icon
                // uses Touch_Buy instead, which animates only the icon.
                textview.setOnTouchListener(Touch_Execute_lightDev);
                imgv.setOnTouchListener(Touch_Execute_lightDev);
                categoryview.setOnTouchListener(Touch_Buy);

                // All three views open the lighting screen through MainActivity, so the category
                // icon here does not go to a purchase page.
                textview.setOnClickListener(Click_Execute_lightDev);
                imgv.setOnClickListener(Click_Execute_lightDev);
                categoryview.setOnClickListener(Click_Execute_lightDev);
            }break;  //end Light Case

            case BEAUTOPIA_DEV:{
                // Same structure and sizes as the LIGHT_DEV row. Only the icon and label differ,
                // and all clicks call ExecuteBeautyCam.
                itemView = LayoutInflater.from(mContext).inflate(R.layout.iot_adapter_item_temp, null);
                ImageView imgv = (ImageView) itemView.findViewById(R.id.iot_img);
                TextView textview = (TextView)itemView.findViewById(R.id.iot_text);
                ImageView categoryview = (ImageView)itemView.findViewById(R.id.iot_category);

                categoryview.setTag(position);

                itemView.setLayoutParams(new AbsListView.LayoutParams(SizeX,itemHeight));
                imgv.setLayoutParams(new LinearLayout.LayoutParams(BannerThumbnails_W,BannerThumbnails_H));
                textview.setLayoutParams(new LinearLayout.LayoutParams(BannerText_W,BannerText_H));
                categoryview.setLayoutParams(new FrameLayout.LayoutParams(BannerCategory_W,BannerCategory_H));

                categoryview.setVisibility(View.VISIBLE);
                imgv.setVisibility(View.VISIBLE);

                categoryview.setBackgroundResource(R.drawable.banner_play);
                imgv.setImageResource(R.drawable.room_etc_usbcam);
                textview.setText("  [다라케어]  두피진단 기기");
                textview.setTextColor(Color.parseColor("#000000"));
                textview.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                textview.setTextSize(TypedValue.COMPLEX_UNIT_PX,SizeY*0.024f);
                // Touch_Execute_Usb plays the same row animation as Touch_Execute_lightDev; it
                // starts nothing itself.
                textview.setOnTouchListener(Touch_Execute_Usb);
                imgv.setOnTouchListener(Touch_Execute_Usb);
                categoryview.setOnTouchListener(Touch_Buy);

                // Click_Execute_Usb does not read tags, which is why only the category icon was
                // tagged in this row.
                textview.setOnClickListener(Click_Execute_Usb);
                imgv.setOnClickListener(Click_Execute_Usb);
                categoryview.setOnClickListener(Click_Execute_Usb);
            }break;
            case SAMSUNG_REMOTECONTROLL:{
                itemView = LayoutInflater.from(mContext).inflate(R.layout.iot_adapter_item_temp, null);
                ImageView imgv = (ImageView) itemView.findViewById(R.id.iot_img);
                TextView textview = (TextView)itemView.findViewById(R.id.iot_text);
                ImageView categoryview = (ImageView)itemView.findViewById(R.id.iot_category);

                // All three views are tagged because Click_Banner and Click_Buy unbox the tag to
                // find this row's code. Any view given one of those listeners needs an Integer
                // tag.
                imgv.setTag(position);
                textview.setTag(position);
                categoryview.setTag(position);

                itemView.setLayoutParams(new AbsListView.LayoutParams(SizeX,itemHeight));
                imgv.setLayoutParams(new LinearLayout.LayoutParams(BannerThumbnails_W,BannerThumbnails_H));
                textview.setLayoutParams(new LinearLayout.LayoutParams(BannerText_W,BannerText_H));
                categoryview.setLayoutParams(new FrameLayout.LayoutParams(BannerCategory_W,BannerCategory_H));

                categoryview.setVisibility(View.VISIBLE);
                imgv.setVisibility(View.VISIBLE);

                // The icon reflects the result of getPkgName. It shows play when the code's
                // package name matches an entry in MainActivity's enable_Applist, and down
                // otherwise. It is recomputed on every getView call, so a refresh picks up changes
                // to that list.
                if(getPkgName(Productlist.get(position))!=null)
                    categoryview.setBackgroundResource(R.drawable.banner_play);
                else
                    categoryview.setBackgroundResource(R.drawable.banner_down);

                imgv.setImageResource(R.drawable.iot_icon_sam_remote);
                textview.setText("  [삼성]  TV 리모콘");
                textview.setTextColor(Color.parseColor("#000000"));
                textview.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                textview.setTextSize(TypedValue.COMPLEX_UNIT_PX,SizeY*0.024f);
                // Touch_Execute_Usb is reused here only for its press animation; which action runs
                // is decided by the click listeners below.
                textview.setOnTouchListener(Touch_Execute_Usb);
                imgv.setOnTouchListener(Touch_Execute_Usb);
                categoryview.setOnTouchListener(Touch_Buy);

                // The thumbnail and label always open the store page for the package. The category
                // icon launches the app if getPkgName reports it, and otherwise falls back to the
                // same store page.
                textview.setOnClickListener(Click_Banner);
                imgv.setOnClickListener(Click_Banner);
                categoryview.setOnClickListener(Click_Buy);
            }break;
            // Wired identically to the SAMSUNG_REMOTECONTROLL row; only the icon, the label and,
            // through the code, the package name differ.
            case LG_REMOTECONTROLL:{
                itemView = LayoutInflater.from(mContext).inflate(R.layout.iot_adapter_item_temp, null);
                ImageView imgv = (ImageView) itemView.findViewById(R.id.iot_img);
                TextView textview = (TextView)itemView.findViewById(R.id.iot_text);
                ImageView categoryview = (ImageView)itemView.findViewById(R.id.iot_category);

                imgv.setTag(position);
                textview.setTag(position);
                categoryview.setTag(position);

                itemView.setLayoutParams(new AbsListView.LayoutParams(SizeX,itemHeight));
                imgv.setLayoutParams(new LinearLayout.LayoutParams(BannerThumbnails_W,BannerThumbnails_H));
                textview.setLayoutParams(new LinearLayout.LayoutParams(BannerText_W,BannerText_H));
                categoryview.setLayoutParams(new FrameLayout.LayoutParams(BannerCategory_W,BannerCategory_H));

                categoryview.setVisibility(View.VISIBLE);
                imgv.setVisibility(View.VISIBLE);

                if(getPkgName(Productlist.get(position))!=null)
                    categoryview.setBackgroundResource(R.drawable.banner_play);
                else
                    categoryview.setBackgroundResource(R.drawable.banner_down);

                imgv.setImageResource(R.drawable.iot_icon_lg_remote);
                textview.setText("  [LG]  U+TV 리모콘");
                textview.setTextColor(Color.parseColor("#000000"));
                textview.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                textview.setTextSize(TypedValue.COMPLEX_UNIT_PX,SizeY*0.024f);
                textview.setOnTouchListener(Touch_Execute_Usb);
                imgv.setOnTouchListener(Touch_Execute_Usb);
                categoryview.setOnTouchListener(Touch_Buy);

                textview.setOnClickListener(Click_Banner);
                imgv.setOnClickListener(Click_Banner);
                categoryview.setOnClickListener(Click_Buy);
            }break;
            // Wired identically to the other remote rows; icon, label and the code-driven package
            // name are the only differences.
            case SK_REMOTECONTROLL:{
                itemView = LayoutInflater.from(mContext).inflate(R.layout.iot_adapter_item_temp, null);
                ImageView imgv = (ImageView) itemView.findViewById(R.id.iot_img);
                TextView textview = (TextView)itemView.findViewById(R.id.iot_text);
                ImageView categoryview = (ImageView)itemView.findViewById(R.id.iot_category);

                imgv.setTag(position);
                textview.setTag(position);
                categoryview.setTag(position);

                itemView.setLayoutParams(new AbsListView.LayoutParams(SizeX,itemHeight));
                imgv.setLayoutParams(new LinearLayout.LayoutParams(BannerThumbnails_W,BannerThumbnails_H));
                textview.setLayoutParams(new LinearLayout.LayoutParams(BannerText_W,BannerText_H));
                categoryview.setLayoutParams(new FrameLayout.LayoutParams(BannerCategory_W,BannerCategory_H));

                categoryview.setVisibility(View.VISIBLE);
                imgv.setVisibility(View.VISIBLE);

                if(getPkgName(Productlist.get(position))!=null)
                    categoryview.setBackgroundResource(R.drawable.banner_play);
                else
                    categoryview.setBackgroundResource(R.drawable.banner_down);

                imgv.setImageResource(R.drawable.iot_icon_sk_remote);
                textview.setText("  [SK]  브로드밴드TV 리모콘");
                textview.setTextColor(Color.parseColor("#000000"));
                textview.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                textview.setTextSize(TypedValue.COMPLEX_UNIT_PX,SizeY*0.024f);
                textview.setOnTouchListener(Touch_Execute_Usb);
                imgv.setOnTouchListener(Touch_Execute_Usb);
                categoryview.setOnTouchListener(Touch_Buy);

                textview.setOnClickListener(Click_Banner);
                imgv.setOnClickListener(Click_Banner);
                categoryview.setOnClickListener(Click_Buy);

            }break;
            // Wired identically to the other remote rows; only icon, label and the package name
            // looked up by code change.
            case KT_REMOTECONTROLL:{
                itemView = LayoutInflater.from(mContext).inflate(R.layout.iot_adapter_item_temp, null);
                ImageView imgv = (ImageView) itemView.findViewById(R.id.iot_img);
                TextView textview = (TextView)itemView.findViewById(R.id.iot_text);
                ImageView categoryview = (ImageView)itemView.findViewById(R.id.iot_category);

                imgv.setTag(position);
                textview.setTag(position);
                categoryview.setTag(position);

                itemView.setLayoutParams(new AbsListView.LayoutParams(SizeX,itemHeight));
                imgv.setLayoutParams(new LinearLayout.LayoutParams(BannerThumbnails_W,BannerThumbnails_H));
                textview.setLayoutParams(new LinearLayout.LayoutParams(BannerText_W,BannerText_H));
                categoryview.setLayoutParams(new FrameLayout.LayoutParams(BannerCategory_W,BannerCategory_H));

                categoryview.setVisibility(View.VISIBLE);
                imgv.setVisibility(View.VISIBLE);

                if(getPkgName(Productlist.get(position))!=null)
                    categoryview.setBackgroundResource(R.drawable.banner_play);
                else
                    categoryview.setBackgroundResource(R.drawable.banner_down);


                imgv.setImageResource(R.drawable.iot_icon_kt_remote);
                textview.setText("  [KT]  올레TV 리모콘");
                textview.setTextColor(Color.parseColor("#000000"));
                textview.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                textview.setTextSize(TypedValue.COMPLEX_UNIT_PX,SizeY*0.024f);
                textview.setOnTouchListener(Touch_Execute_Usb);
                imgv.setOnTouchListener(Touch_Execute_Usb);
                categoryview.setOnTouchListener(Touch_Buy);

                textview.setOnClickListener(Click_Banner);
                imgv.setOnClickListener(Click_Banner);
                categoryview.setOnClickListener(Click_Buy);
            }break;
            // Wired identically to the other remote rows; only icon, label and the package name
            // looked up by code change.
            case PPT_REMOTECONTROLL:{
                itemView = LayoutInflater.from(mContext).inflate(R.layout.iot_adapter_item_temp, null);
                ImageView imgv = (ImageView) itemView.findViewById(R.id.iot_img);
                TextView textview = (TextView)itemView.findViewById(R.id.iot_text);
                ImageView categoryview = (ImageView)itemView.findViewById(R.id.iot_category);

                imgv.setTag(position);
                textview.setTag(position);
                categoryview.setTag(position);

                itemView.setLayoutParams(new AbsListView.LayoutParams(SizeX,itemHeight));
                imgv.setLayoutParams(new LinearLayout.LayoutParams(BannerThumbnails_W,BannerThumbnails_H));
                textview.setLayoutParams(new LinearLayout.LayoutParams(BannerText_W,BannerText_H));
                categoryview.setLayoutParams(new FrameLayout.LayoutParams(BannerCategory_W,BannerCategory_H));

                categoryview.setVisibility(View.VISIBLE);
                imgv.setVisibility(View.VISIBLE);

                if(getPkgName(Productlist.get(position))!=null)
                    categoryview.setBackgroundResource(R.drawable.banner_play);
                else
                    categoryview.setBackgroundResource(R.drawable.banner_down);


                imgv.setImageResource(R.drawable.iot_icon_ppt_remote);
                textview.setText("  [PPT]  PPT 리모콘");
                textview.setTextColor(Color.parseColor("#000000"));
                textview.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                textview.setTextSize(TypedValue.COMPLEX_UNIT_PX,SizeY*0.024f);
                textview.setOnTouchListener(Touch_Execute_Usb);
                imgv.setOnTouchListener(Touch_Execute_Usb);
                categoryview.setOnTouchListener(Touch_Buy);

                textview.setOnClickListener(Click_Banner);
                imgv.setOnClickListener(Click_Banner);
                categoryview.setOnClickListener(Click_Buy);
            }break;
            // Wired identically to the other remote rows; only icon, label and the package name
            // looked up by code change.
            case SAMSUNG_AIRCON_REMOTECONTROLL:{
                itemView = LayoutInflater.from(mContext).inflate(R.layout.iot_adapter_item_temp, null);
                ImageView imgv = (ImageView) itemView.findViewById(R.id.iot_img);
                TextView textview = (TextView)itemView.findViewById(R.id.iot_text);
                ImageView categoryview = (ImageView)itemView.findViewById(R.id.iot_category);

                imgv.setTag(position);
                textview.setTag(position);
                categoryview.setTag(position);

                itemView.setLayoutParams(new AbsListView.LayoutParams(SizeX,itemHeight));
                imgv.setLayoutParams(new LinearLayout.LayoutParams(BannerThumbnails_W,BannerThumbnails_H));
                textview.setLayoutParams(new LinearLayout.LayoutParams(BannerText_W,BannerText_H));
                categoryview.setLayoutParams(new FrameLayout.LayoutParams(BannerCategory_W,BannerCategory_H));

                categoryview.setVisibility(View.VISIBLE);
                imgv.setVisibility(View.VISIBLE);

                if(getPkgName(Productlist.get(position))!=null)
                    categoryview.setBackgroundResource(R.drawable.banner_play);
                else
                    categoryview.setBackgroundResource(R.drawable.banner_down);

                imgv.setImageResource(R.drawable.iot_icon_sam_air_remote);
                textview.setText("  [삼성]  에어컨 리모콘");
                textview.setTextColor(Color.parseColor("#000000"));
                textview.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                textview.setTextSize(TypedValue.COMPLEX_UNIT_PX,SizeY*0.024f);
                textview.setOnTouchListener(Touch_Execute_Usb);
                imgv.setOnTouchListener(Touch_Execute_Usb);
                categoryview.setOnTouchListener(Touch_Buy);

                textview.setOnClickListener(Click_Banner);
                imgv.setOnClickListener(Click_Banner);
                categoryview.setOnClickListener(Click_Buy);
            }break;
            // Wired identically to the other remote rows; only icon, label and the package name
            // looked up by code change.
            case LG_AIRCON_REMOTECONTROLL:{
                itemView = LayoutInflater.from(mContext).inflate(R.layout.iot_adapter_item_temp, null);
                ImageView imgv = (ImageView) itemView.findViewById(R.id.iot_img);
                TextView textview = (TextView)itemView.findViewById(R.id.iot_text);
                ImageView categoryview = (ImageView)itemView.findViewById(R.id.iot_category);

                imgv.setTag(position);
                textview.setTag(position);
                categoryview.setTag(position);

                itemView.setLayoutParams(new AbsListView.LayoutParams(SizeX,itemHeight));
                imgv.setLayoutParams(new LinearLayout.LayoutParams(BannerThumbnails_W,BannerThumbnails_H));
                textview.setLayoutParams(new LinearLayout.LayoutParams(BannerText_W,BannerText_H));
                categoryview.setLayoutParams(new FrameLayout.LayoutParams(BannerCategory_W,BannerCategory_H));

                categoryview.setVisibility(View.VISIBLE);
                imgv.setVisibility(View.VISIBLE);

                if(getPkgName(Productlist.get(position))!=null)
                    categoryview.setBackgroundResource(R.drawable.banner_play);
                else
                    categoryview.setBackgroundResource(R.drawable.banner_down);

                imgv.setImageResource(R.drawable.iot_icon_lg_air_remote);
                textview.setText("  [LG]  에어컨 리모콘");
                textview.setTextColor(Color.parseColor("#000000"));
                textview.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                textview.setTextSize(TypedValue.COMPLEX_UNIT_PX,SizeY*0.024f);
                textview.setOnTouchListener(Touch_Execute_Usb);
                imgv.setOnTouchListener(Touch_Execute_Usb);
                categoryview.setOnTouchListener(Touch_Buy);

                textview.setOnClickListener(Click_Banner);
                imgv.setOnClickListener(Click_Banner);
                categoryview.setOnClickListener(Click_Buy);
            }break;
            case HELP:{
                // The help row uses a second layout with no thumbnail, so only the label, the
                // category icon and a sub layout are looked up.
                itemView = LayoutInflater.from(mContext).inflate(R.layout.iot_adapter_item_temp_2, null);
                TextView textview = (TextView)itemView.findViewById(R.id.iot_text);
                ImageView categoryview = (ImageView)itemView.findViewById(R.id.iot_category);
                LinearLayout iot_sub_ll = (LinearLayout)itemView.findViewById(R.id.iot_sub_ll);


                // Click_Help does not read this tag.
                categoryview.setTag(position);

                // The help row is 35 percent of SizeY tall. With 1080 by 1920 that is 672, and the
                // sub layout is 540 by 230, from 50 and 12 percent.
                itemView.setLayoutParams(new AbsListView.LayoutParams(SizeX,(int)(SizeY * 0.35f)));
                iot_sub_ll.setLayoutParams(new LinearLayout.LayoutParams((int)(SizeX * 0.50f), (int)(SizeY * 0.12f)));



                textview.setText("IoT란?");
                // The heading text is 6 percent of SizeY; 1920 * 0.06 = 115.2 px.
                textview.setTextSize(TypedValue.COMPLEX_UNIT_PX,SizeY*0.06f);
                // The label and the category icon share the help listeners, so touching either one
                // animates the row and opens the help page.
                textview.setOnTouchListener(Touch_Help);
                textview.setOnClickListener(Click_Help);

                categoryview.setOnTouchListener(Touch_Help);
                categoryview.setOnClickListener(Click_Help);



            }break;
        }

        // The row is returned without any holder; its views keep their listeners and tags for as
        // long as the row lives.
        return itemView;
    }


    /**
     * Opens a fixed help page through an ACTION_VIEW intent started from the context cast to
     * Activity.
     */
    public View.OnClickListener Click_Help = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://help.example/iot/220393662651"));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((Activity) mContext).startActivity(i);
        }
    };

    /**
     * Plays CLICK_ANI on the touched view's parent, which is the enclosing container of the label
     * or icon. The animation callbacks are left empty.
     */
    public View.OnTouchListener Touch_Help = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Only ACTION_DOWN starts an animation, and each press creates a new
            // KangarooCamAnimation object.
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                KangarooCamAnimation ka = new KangarooCamAnimation(mContext);
                ka.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener() {
                    @Override
                    public void AnimationStart() {

                    }

                    @Override
                    public void AnimationRepeated() {

                    }

                    @Override
                    public void AnimationEnd() {

                    }
                });

                // The parent is passed as a plain View, unlike the other touch listeners, which
                // cast it to ViewGroup.
                ka.PlayAni(KangarooCamAnimation.CLICK_ANI, (View)view.getParent());
            }

            // Returning false leaves the event unconsumed, so the view's normal click handling
            // still delivers Click_Help.
            return false;
        }
    };


    /**
     * Delegates to MainActivity; this is the click action for every view in the BEAUTOPIA_DEV row.
     */
    public View.OnClickListener Click_Execute_Usb = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((MainActivity)mContext).ExecuteBeautyCam();
        }
    };

    /**
     * Animation-only touch listener; its real action is left to whichever click listener the view
     * also has.
     */
    public View.OnTouchListener Touch_Execute_Usb = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                KangarooCamAnimation ka = new KangarooCamAnimation(mContext);
                ka.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener() {
                    @Override
                    public void AnimationStart() {

                    }

                    @Override
                    public void AnimationRepeated() {

                    }

                    @Override
                    public void AnimationEnd() {

                    }
                });

                // Only the thumbnail and the label animate their parent container here. Any other
                // view gets no animation from this listener, and the category icons animate
                // through Touch_Buy instead.
                if(view.getId() == R.id.iot_img || view.getId() == R.id.iot_text) {
                    ka.PlayAni(KangarooCamAnimation.CLICK_ANI, (ViewGroup) view.getParent());
                }
            }

            // Returning false lets the click listener fire after the press animation starts.
            return false;
        }
    };

    /**
     * Delegates to MainActivity; this is the click action for every view in the LIGHT_DEV row.
     */
    public View.OnClickListener Click_Execute_lightDev = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((MainActivity)mContext).ExecuteIotLightingUI();
        }
    };

    /**
     * The same logic as Touch_Execute_Usb: on ACTION_DOWN it animates the row container when the
     * thumbnail or label is pressed.
     */
    public View.OnTouchListener Touch_Execute_lightDev = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                KangarooCamAnimation ka = new KangarooCamAnimation(mContext);
                ka.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener() {
                    @Override
                    public void AnimationStart() {

                    }

                    @Override
                    public void AnimationRepeated() {

                    }

                    @Override
                    public void AnimationEnd() {

                    }
                });

                // The id check restricts the row animation to the thumbnail and label, matching
                // Touch_Execute_Usb.
                if(view.getId() == R.id.iot_img || view.getId() == R.id.iot_text) {
                    ka.PlayAni(KangarooCamAnimation.CLICK_ANI, (ViewGroup)view.getParent());
                }
            }

            return false;
        }
    };
    /**
     * The purchase or launch action for the category icon of the remote rows. It finds the row's
     * code by reading the position tag set in getView.
     */
    public View.OnClickListener Click_Buy = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The tag must be the Integer position set in getView; an untagged view would fail
            // while unboxing.
            int position = (Integer)view.getTag();
            int code = Productlist.get(position);

            switch (code){
                case LIGHT_DEV:{
                    // The LIGHT_DEV and BEAUTOPIA_DEV cases open fixed web pages. In the current
                    // getView they are unreachable through this listener, because those rows
                    // attach their own execute listeners to the category icon.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://shop.example/shopbrand.html?xcode=009&type=X"));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ((Activity)mContext).startActivity(i);
                }break;
                case BEAUTOPIA_DEV:{
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://blog.example/PostThumbnailList.nhn?blogId=sampleblog&from=postList&categoryNo=21&parentCategoryNo=21"));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ((Activity)mContext).startActivity(i);
                }break;
                // Launches the installed app when getPkgName confirms it against enable_Applist.
                // Otherwise it opens the store details page for the same package.
                case SAMSUNG_REMOTECONTROLL:{
                    String packageName = getPkgName(code);
                    if(packageName != null) {
                        // The package manager supplies the launch intent for the matched package,
                        // and it is started from the host activity.
                        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
                        ((Activity)mContext).startActivity(intent);
                    }
                    else
                        PlayApp("com.samsung.samsungcatalog");
                }break;
                // Each remaining remote case repeats this pattern. The literal passed to PlayApp
                // equals the name getPkgName maps the code to, so the two must be kept in step
                // when a package changes.
                case LG_REMOTECONTROLL:{
                    String packageName = getPkgName(code);
                    if(packageName != null) {
                        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
                        ((Activity)mContext).startActivity(intent);
                    }
                    else
                        PlayApp("com.lguplus.controller");

                }break;
                case SK_REMOTECONTROLL:{
                    String packageName = getPkgName(code);
                    if(packageName != null) {
                        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
                        ((Activity)mContext).startActivity(intent);
                    }
                    else
                        PlayApp("com.skb.smartrc");

                }break;
                case KT_REMOTECONTROLL:{
                    String packageName = getPkgName(code);
                    if(packageName != null) {
                        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
                        ((Activity)mContext).startActivity(intent);
                    }
                    else
                        PlayApp("com.kth.ollehtvguide");

                }break;

                case PPT_REMOTECONTROLL:{
                    String packageName = getPkgName(code);
                    if(packageName != null) {
                        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
                        ((Activity)mContext).startActivity(intent);
                    }
                    else
                        PlayApp("oates.pdh.pptmaster");

                }break;
                case SAMSUNG_AIRCON_REMOTECONTROLL:{
                    String packageName = getPkgName(code);
                    if(packageName != null) {
                        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
                        ((Activity)mContext).startActivity(intent);
                    }
                    else
                        PlayApp("com.samsung.fac");

                }break;
                case LG_AIRCON_REMOTECONTROLL:{
                    String packageName = getPkgName(code);
                    if(packageName != null) {
                        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
                        ((Activity)mContext).startActivity(intent);
                    }
                    else
                        PlayApp("com.lge.android.pac.kr");
                }break;
            }
        }
    };

    // returns the package name only when it matches an entry in the activity's enabled app list
    public String getPkgName(int code) {
        // Codes without a mapping, namely LIGHT_DEV, BEAUTOPIA_DEV and HELP, leave this null, and
        // the enable_Applist check below is then skipped.
        String packageName = null;
        switch (code){
            case SAMSUNG_REMOTECONTROLL: {
                packageName = "com.samsung.samsungcatalog";
            }break;
            case LG_REMOTECONTROLL:{
                packageName = "com.lguplus.controller";
            }break;
            case SK_REMOTECONTROLL:{
                packageName = "com.skb.smartrc";
            }break;
            case KT_REMOTECONTROLL:{
                packageName = "com.kth.ollehtvguide";
            }break;
            case PPT_REMOTECONTROLL:{
                packageName = "oates.pdh.pptmaster";
            }break;
            case SAMSUNG_AIRCON_REMOTECONTROLL:{
                packageName = "com.samsung.fac";
            }break;
            case LG_AIRCON_REMOTECONTROLL:{
                packageName = "com.lge.android.pac.kr";
            }break;
        }

        // The match is a substring test: it succeeds when the package name contains an entry. For
        // example, an entry com.skb would match com.skb.smartrc, so entries may be prefixes rather
        // than full names.
        if(packageName != null) {
            boolean isEnable = false;
            // enable_Applist is read from MainActivity on every iteration through the context
            // cast. The loop stops at the first matching entry.
            for(int i = 0; i < ((MainActivity)mContext).enable_Applist.size(); i++){
                String name = ((MainActivity)mContext).enable_Applist.get(i);
                if(packageName.contains(name)){
                    isEnable = true;
                    break;
                }
            }

            // With no matching entry, the mapped name is discarded, so callers receive null for
            // "not available" as well as for "no mapping".
            if(!isEnable){
                packageName = null;
            }
        }

        // getView uses a non-null result to show the play icon, and Click_Buy uses it to decide
        // between launching the app and opening the store.
        return packageName;
    }

    /**
     * Builds a market details URI by appending the package name after id= and starts it with
     * ACTION_VIEW. No installation check is made here.
     */
    public void PlayApp(String packageName){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((Activity)mContext).startActivity(intent);
    }

    /**
     * The click action for the thumbnail and label of the remote rows. Unlike Click_Buy, it never
     * checks enable_Applist and always goes to the store page.
     */
    public View.OnClickListener Click_Banner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // It reads the same Integer position tag as Click_Buy, so the remote rows tag their
            // thumbnail and label as well as the icon.
            int position = (Integer)view.getTag();
            int code = Productlist.get(position);

            switch (code){
                // These two cases mirror Click_Buy. The rows that hold these codes attach execute
                // listeners instead, so getView never routes to them.
                case LIGHT_DEV:{
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://shop.example/shopbrand.html?xcode=009&type=X"));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ((Activity)mContext).startActivity(i);
                }break;
                case BEAUTOPIA_DEV:{
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://blog.example/PostThumbnailList.nhn?blogId=sampleblog&from=postList&categoryNo=21&parentCategoryNo=21"));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ((Activity)mContext).startActivity(i);
                }break;
                // Each remote code passes the package literal that getPkgName maps it to.
                case SAMSUNG_REMOTECONTROLL: {
                    PlayApp("com.samsung.samsungcatalog");
                }break;
                case LG_REMOTECONTROLL:{
                    PlayApp("com.lguplus.controller");

                }break;
                case SK_REMOTECONTROLL:{
                    PlayApp("com.skb.smartrc");

                }break;
                case KT_REMOTECONTROLL:{
                    PlayApp("com.kth.ollehtvguide");

                }break;

                case PPT_REMOTECONTROLL:{
                    PlayApp("oates.pdh.pptmaster");

                }break;
                case SAMSUNG_AIRCON_REMOTECONTROLL:{
                    PlayApp("com.samsung.fac");

                }break;
                case LG_AIRCON_REMOTECONTROLL:{
                    PlayApp("com.lge.android.pac.kr");
                }break;
            }

        }
    };


    /**
     * Press animation for category icons. Unlike the row listeners, it animates the touched view
     * itself, not its parent.
     */
    public View.OnTouchListener Touch_Buy = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                KangarooCamAnimation ka = new KangarooCamAnimation(mContext);
                ka.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener() {
                    @Override
                    public void AnimationStart() {

                    }

                    @Override
                    public void AnimationRepeated() {

                    }

                    @Override
                    public void AnimationEnd() {

                    }
                });

                // CLICK_ANI plays on the icon alone, so the rest of the row stays still.
                ka.PlayAni(KangarooCamAnimation.CLICK_ANI, view);
            }

            // Returning false leaves the click to Click_Buy or to the row's execute listener,
            // whichever the icon was given.
            return false;
        }
    };

}
