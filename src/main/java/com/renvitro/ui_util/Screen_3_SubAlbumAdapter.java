/*
 * Adapter for a grid that turns a list of file paths into square cells, each with a thumbnail
 * drawn through ThumbnailLoader and the shared LruCache, a video cover for video extensions, and a
 * check overlay while check mode is on. DataList holds one entry per path in constructor order,
 * and that index is used as the grid position, the pager page and the key for every lookup.
 * Tapping a cell builds a full-screen ViewPager over the same paths, adds it on top of the
 * activity content, and keeps it in Pagerview until removepager takes it off. The context must be
 * a MainActivity, because sizing and getView cast it.
 */
package com.renvitro.ui_util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.collection.LruCache;
import androidx.viewpager.widget.ViewPager;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;
import com.renvitro.ui_data.InfoGroup_Image;
import com.renvitro.ui_data.InfoGroup_Screen_2_SubImage;
import com.renvitro.ui_data.Viewholder_screen_2_subAlbum;

import java.util.ArrayList;

//그리드뷰의  어댑터
public class Screen_3_SubAlbumAdapter extends BaseAdapter {


    /**
     * mContext is assigned before SetItemSize runs because SetItemSize casts it to MainActivity to
     * read the screen size; any other Context type throws ClassCastException here.
     */
    public Screen_3_SubAlbumAdapter(Context ctext,
                                    NoneDelayToastMessage m, ArrayList<String> list, LruCache<Comparable, Bitmap> m2, ResourcesImageManager m3) {
        mContext = ctext;
        Msg = m;
        MemoryCache = m2;
        ResourcesManager =m3;
        SetItemSize();
        DataInit(list);
    }


    private Context mContext = null;
    private NoneDelayToastMessage Msg;
    private final LruCache<Comparable, Bitmap> MemoryCache;
    private final ResourcesImageManager ResourcesManager;
    private int ItemSizeW = 0;
    private int ItemSizeH = 0;
    private int albumsizeW = 0;
    private int albumsizeH = 0;
    /**
     * devX is the full screen width and devY is 97 percent of the screen height; both size the
     * pager view and are passed to its adapter.
     */
    int devX = 0;
    int devY = 0;


    /**
     * One entry per path, in list order, so grid position i, pager page i and DataList.get(i)
     * always refer to the same file.
     */
    private ArrayList<InfoGroup_Screen_2_SubImage> DataList = new ArrayList<InfoGroup_Screen_2_SubImage>();
    private ArrayList<InfoGroup_Screen_2_SubImage> ItemList = new ArrayList<InfoGroup_Screen_2_SubImage>();

    /**
     * Appends to DataList without clearing it, so a second call adds its paths after the existing
     * ones and getCount grows to match.
     */
    public void DataInit(ArrayList<String> list) {


        for (int i=0;i< list.size();i++)
        {
            String path =list.get(i);
            InfoGroup_Screen_2_SubImage data = new InfoGroup_Screen_2_SubImage(path);
            DataList.add(data);
        }

    }


    //View Holder
    private Viewholder_screen_2_subAlbum holder;
    //실제 뷰 객체의 정보를 담고 있는 핸들러

    //뷰 사이즈
    public void SetItemSize() {
        devX = ((MainActivity) mContext).DeviceSizeX;
        devY = (int) (((MainActivity) mContext).DeviceSizeY * 0.97f);
        // Both sides come from the width, so cells are square; with DeviceSizeX 1080, (int)(1080 *
        // 0.33f) gives 356, and three cells take 1068 of the 1080 pixels.
        ItemSizeW = (int) (devX * 0.33f);
        ItemSizeH = (int) (devX * 0.33f);
        l.i("사이즈x", "" + ItemSizeW);
        l.i("사이즈y", "" + ItemSizeH);
    }

    @Override
    public int getCount() {
        return DataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        l.i("아답터갱신_serchFordate", "" + position);
        // Outside the FIND_TAB_NUM page a recycled view is handed back as it is, after stopping
        // any running animation, so it is not rebound to the new position.
        if (((MainActivity) mContext).CurrentPageNum != MainActivity.FIND_TAB_NUM) {
            if (convertView != null) {
                if (convertView.getAnimation() != null) {
                    convertView.getAnimation().cancel();
                    convertView.setAnimation(null);
                }
                l.i("아답터갱신_날짜별검색_서브_init_return", "" + position);
                return convertView;
            }
        }
        l.i("아답터갱신_날짜별검색_서브_init_pass", "" + position);
        // Click and touch listeners are attached only when a view is first inflated; a recycled
        // view keeps them, and only its position tags are refreshed below.
        if (convertView == null) {
            holder = new Viewholder_screen_2_subAlbum();
            //XML 뷰 생성
            convertView = LayoutInflater.from(mContext).inflate(R.layout.screen_2_subalbum_list_item, null);
            holder.Parrent = (FrameLayout) convertView.findViewById(R.id.screen_2_sub_album_item_parrent);
            holder.Album = (ImageView) convertView.findViewById(R.id.screen_2_sub_album_item_album);
            holder.ViedeoCover = (ImageView) convertView.findViewById(R.id.screen_2_sub_album_item_videocover);
            holder.CheckView_back = (ImageView) convertView.findViewById(R.id.screen_2_sub_album_item_check_back);
            holder.CheckView = (ImageView) convertView.findViewById(R.id.screen_2_sub_album_item_check);
            convertView.setTag(holder);
            //태그와 실제 데이터 셋팅을 하는 부분
            holder.Parrent.setTag(position);
            holder.Album.setTag(position);
            holder.Parrent.setOnClickListener(Click);
            holder.Parrent.setOnTouchListener(touch);

            holder.Parrent.setLayoutParams(new LinearLayout.LayoutParams(ItemSizeW, ItemSizeH));
            // Links this entry to the cell's check image so SetCheckActive can stop its animation
            // later; when the view is recycled, the new entry gets the same ImageView.
            DataList.get(position).checkView = holder.CheckView;
            Setview(holder, position);
        } else {
            //만약 getView()에서 인수로 전달된 convertView가 null이 아닐 경우라면 convertView를 inflate할 필요 없다.
            //getView에서 인수로 전달된 convertView를 인플레이션하면 기존의 Adapter뷰 캐싱 장점이 사라진다
            holder = (Viewholder_screen_2_subAlbum) convertView.getTag();

            holder.Parrent = (FrameLayout) convertView.findViewById(R.id.screen_2_sub_album_item_parrent);
            holder.Album = (ImageView) convertView.findViewById(R.id.screen_2_sub_album_item_album);
            holder.ViedeoCover = (ImageView) convertView.findViewById(R.id.screen_2_sub_album_item_videocover);
            holder.CheckView_back = (ImageView) convertView.findViewById(R.id.screen_2_sub_album_item_check_back);
            holder.CheckView = (ImageView) convertView.findViewById(R.id.screen_2_sub_album_item_check);

            // The tag is updated to the new position so Click opens the pager on the file this
            // cell now shows.
            holder.Parrent.setTag(position);
            holder.Album.setTag(position);

            DataList.get(position).checkView = holder.CheckView;
            Setview(holder, position);
        }
        return convertView;
    }

    /**
     * Binding runs in a fixed order: thumbnail, then video cover, then check overlay.
     */
    public void Setview(Viewholder_screen_2_subAlbum holder, int pos) {
        InfoGroup_Screen_2_SubImage data = DataList.get(pos);

        ImageInit(holder, data, pos);

        VideoCoverCheck(holder, data);
        CheckViewInit(holder,data);
    }



    /**
     * In check mode the back image is always shown, and a Checkstate of 1 hides the check mark
     * while any other value shows it; out of check mode both images are hidden.
     */
    public void CheckViewInit(Viewholder_screen_2_subAlbum holder, InfoGroup_Screen_2_SubImage data)
    {
        if(CheckActive)
        {
            if ((holder.CheckView_back.getVisibility() != View.VISIBLE)) {
                holder.CheckView_back.setVisibility(View.VISIBLE);
            }
            if(data.Checkstate ==1)
            {
                holder.CheckView.setVisibility(View.GONE);
            }else
            {
                holder.CheckView.setVisibility(View.VISIBLE);
            }

        }else
        {
            if ((holder.CheckView_back.getVisibility() == View.VISIBLE)) {
                holder.CheckView_back.setVisibility(View.GONE);
            }
            if ((holder.CheckView.getVisibility() == View.VISIBLE)) {
                holder.CheckView.setVisibility(View.GONE);
            }
        }
    }

    private boolean CheckActive = false;

    /**
     * Turning check mode off resets every entry to Checkstate 1 and stops any animation on its
     * check view; turning it on leaves the states as they are. Passing notify as false lets a
     * caller change the mode without redrawing right away.
     */
    public void SetCheckActive(boolean check,boolean notify)
    {
        CheckActive = check;
        if(!CheckActive)
        {
            for(int i=0;i<DataList.size();i++)
            {
                DataList.get(i).Checkstate = 1;

                if(DataList.get(i).checkView!=null)
                {
                    Animation animation = DataList.get(i).checkView.getAnimation();
                    if (animation!= null) {

                        animation.cancel();
                        DataList.get(i).checkView.setAnimation(null);
                    }
                }
            }
        }

        if(notify)
        {
            notifyDataSetChanged();
        }
    }

    public void VideoCoverCheck(Viewholder_screen_2_subAlbum holder, InfoGroup_Screen_2_SubImage data) {
        if (VideoFileCheck(data.Path)) {
            holder.ViedeoCover.setVisibility(View.VISIBLE);
        } else {
            holder.ViedeoCover.setVisibility(View.GONE);
        }
    }

    //썸네일 부분
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void ImageInit(Viewholder_screen_2_subAlbum holder, final InfoGroup_Screen_2_SubImage data, int pos) {
        final String Key = data.Path;
        Bitmap get = MemoryCache.get(Key);
        ImageView view = holder.Album;

        // The loader gets the whole list of paths, with each Position set to its index, rebuilt on
        // every bind, so binding one cell costs one pass over DataList.
        final ArrayList<InfoGroup_Image> ImageList = new ArrayList<InfoGroup_Image>();

        for(int i=0;i<DataList.size();i++)
        {
            String Path = DataList.get(i).Path;
            InfoGroup_Image data2 = new InfoGroup_Image(Path);
            data2.Position = i;
            ImageList.add(data2);
        }

        //로더 타입 15, 요청 타입 1
        ThumbnailLoader ResourcesLoader = new ThumbnailLoader(mContext, MemoryCache, view, pos, 15, ImageList);
        ResourcesLoader.SetWriteLimit(true);
        ResourcesLoader.LoadImage(1);

}

    //사용자 화면 터치
    public View.OnClickListener Click = new View.OnClickListener() {
        public void onClick(View v) {
            // The tag holds the cell's position, set in getView, so it unboxes to the DataList
            // index.
            int pos = (Integer) v.getTag();
            CallPager(pos);
        }

    };

    //비디오 파일의 확장자를 체크해서 비디오 썸네일 적용할 것만 골라냄
    public boolean VideoFileCheck(String fileName)
    {
        // Lowercasing makes the match case-insensitive: "CLIP.MP4" becomes "clip.mp4" and matches
        // ".mp4", while a name with none of the listed endings counts as an image.
        String ext = fileName.toLowerCase();
        if (ext == null) {
            return false;
        }
        if (ext.endsWith(".mp4") || ext.endsWith(".avi") || ext.endsWith(".3gp") || ext.endsWith(".3g2") || ext.endsWith(".3gpp") || ext
                .endsWith(".3gpp2") || ext.endsWith(".skm") || ext.endsWith(".mkv") || ext.endsWith(".wmv")) {
            return true;
        }
        return false;
    }

    /**
     * Each call inflates a new pager and stores it in Pagerview, replacing the earlier reference;
     * isScreen_2_PagerActive lets a caller check first.
     */
    public void CallPager(int pos)
    {
        final ArrayList<String> ThumnailData = new ArrayList<String>();

        for (int i=0;i<DataList.size();i++)
        {
            ThumnailData.add(DataList.get(i).Path);
        }

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Pagerview = inflater.inflate(R.layout.screen_2_pagerview, null);
        final CustomViewPager PagerIns = (CustomViewPager) Pagerview.findViewById(R.id.screen_2_pager);
        final ImageView VIdeoCover = (ImageView) Pagerview.findViewById(R.id.screen_2_pager_videocover);
        //Adapter 생성
        Screen_3_pageradapter adapter = new Screen_3_pageradapter(mContext, MemoryCache, ResourcesManager,ThumnailData, devX, devY);
        //Adapter 연결
        PagerIns.setAdapter(adapter);
        // The position is set after the adapter is attached so the pager already has that many
        // pages to move to.
        PagerIns.setCurrentItem(pos);
        PagerIns.setPageMargin(10);
        //비디오 파일 체크해서 동영상 이면 커버띄움


        final String vidpath =DataList.get(pos).Path;
        // The cover for the first page is set by hand because the page-change listener is attached
        // only after the current item is chosen.
        if(!VideoFileCheck(vidpath))
        {
            VIdeoCover.setVisibility(View.GONE);
        }else
        {
            VIdeoCover.setVisibility(View.VISIBLE);
        }

        PagerIns.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageSelected(int arg0) {
                //비디오 파일 체크해서 동영상 이면 커버띄움
                final String vidpath =DataList.get(arg0).Path;
                if(VideoFileCheck(vidpath))
                {
                    VIdeoCover.setVisibility(View.VISIBLE);
                }else
                {
                    VIdeoCover.setVisibility(View.GONE);
                }
            }
        });
        //페이저뷰 클릭해서 동영상 실행
        VIdeoCover.setOnClickListener(new View.OnClickListener() {
                                          public void onClick(View v) {
                                              // The current page is read at click time, so the
                                              // video played is the one now on screen, not the one
                                              // first tapped.
                                              callVideoPlayer(DataList.get(PagerIns.getCurrentItem()).Path);
                                          }

                                      }
        );

        ((Activity) mContext).addContentView(Pagerview, new FrameLayout.LayoutParams(devX, devY));
        //화면 애니메이션 적용
        KangarooCamAnimation screen2animation = new KangarooCamAnimation(mContext);
        // The pop animation plays on the pager after it has been added to the activity content.
        screen2animation.PlayAni(KangarooCamAnimation.UIBOX_POP, Pagerview);

    }

    //실제 동영상을 실행하는 부분
    public void callVideoPlayer(String path)
    {
        int id = -1;

        String[] args = { path};
        Cursor cursor;
        l.i("LOG_TAG", "동영상 path."+path);


        try {
            // This first query over all external videos only logs the row count and is closed
            // right away; a failure or a null cursor ends the call with nothing played.
            cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (cursor == null)
            return;

        cursor.moveToNext();

        l.i("LOG_TAG", "동영상 함."+cursor.getCount());
        cursor.close();


        try {
            // The path is the only argument to LIKE and holds no wildcard of its own, so in most
            // cases this finds the row whose DATA column equals the path.
            cursor=mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Video.VideoColumns.DATA+" LIKE ?", args, null);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (cursor == null)
            return;

        // Moves to the first matching row so its _ID can be read below.
        cursor.moveToNext();
        if(cursor.getCount()==0 || cursor==null)
        {
            l.i("LOG_TAG", "동영상 찾지 못함.-1"+"\n"+path);
            l.i("LOG_TAG", "cursor.getCount()"+cursor.getCount());
            l.i("LOG_TAG", "cursor"+(cursor==null?true:false));
            cursor.close();
            return;
        }else
        {
            // The id comes from the _ID column of the first match; if the file is not indexed in
            // MediaStore the count is 0 and the method returns without playing.
            int columnIndex = cursor.getColumnIndex(BaseColumns._ID);
            id = cursor.getInt(columnIndex);
            if(id==-1)
            {
                l.i("LOG_TAG", "동영상 찾지 못함."+id+"\n"+path);
                cursor.close();
                return;
            }
            cursor.close();
            l.i("LOG_TAG", "id" + id);
        }

        Uri uri = ContentUris.withAppendedId(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);

        Intent intent= new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");
        mContext.startActivity(intent);
    }

    //화면 터치 애니메이션
    public View.OnTouchListener touch = new View.OnTouchListener() {
        // Returning false leaves the event unconsumed, so the click listener still gets the tap
        // after the animation starts.
        public boolean onTouch(View v, MotionEvent arg1) {
            KangarooCamAnimation screen2animation = new KangarooCamAnimation(mContext);
            screen2animation.PlayAni(KangarooCamAnimation.CLICK_ANI, v);
            return false;
        }
    };


    private View Pagerview = null;


    //페이저 뷰 삭제
    public void Screen_2_RemovePager() {
        // Needs a pager currently added by CallPager; with Pagerview null, removepager throws
        // NullPointerException.
        removepager();
    }

    //뷰가 이미 생성된 상황인지 확인하는 부분
    public boolean isScreen_2_PagerActive() {
        // Pagerview is non-null from CallPager until removepager clears it.
        if (Pagerview != null)
            return true;
        else
            return false;
    }

    //페이저 뷰 삭제하는 부분
    public void removepager() {
        ((ViewManager) Pagerview.getParent()).removeView(Pagerview);
        // Clearing the reference after removing the view makes isScreen_2_PagerActive return false
        // until the next CallPager.
        Pagerview = null;
    }

}
