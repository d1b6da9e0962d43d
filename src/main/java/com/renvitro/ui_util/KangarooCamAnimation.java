/*
 * Plays view animations loaded from animation resources and chosen by integer mode codes. It
 * tracks at most one view Animation plus a list of registered ValueAnimators so they can be
 * stopped. PlayAni first stops everything tracked, then loads the matching resource, and Start
 * attaches the registered listener and starts it on the view. ValueAnimators are not created here:
 * callers pass them to InitBeforeValuAnimatorStart to be tracked and optionally listened to, and
 * start them themselves. A listener must be set with SetonAnimationListener before an animation
 * starts to get its callbacks, and Clear stops all tracked animations and drops the listener.
 */
package com.renvitro.ui_util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.renvitro.kangaroocam.R;

import java.util.ArrayList;

/**
 * One instance can drive many views, but each PlayAni cancels whatever this instance started
 * before, even on a different view.
 */
public class KangarooCamAnimation {
  /** 로딩창 애니메이션 */
  public static final int DIALOG_LOAD_ANI = 0;
  /** 비가시화 알파애니메이션 */
  public static final int INVISIBLE_ALPHA_ANI = 1;
  /** 초기 가시화 알파애니메이션 */
  public static final int INIT_VISIBLE_ALPHA_ANI = 2;
  /** 방 클릭 애니메이션 */
  public static final int CLICK_ANI = 3;
  /** 알림장 가시화 애니메이션 */
  public static final int ALBUM_ENTER_VISIBLE_ANI = 4;
  /** 탭메뉴 TOP 애니메이션 */
  public static final int TAB_UP_ANIMATION = 5;

  /** 이미지 캐싱 애니메이션 */
  public static final int IMAGE_CACHING_ANI = 6;
  
  /** 방이동 애니메이션 */
  public static final int ROOM_CONVERTION_ANIMATION = 7;
  
  /** 이미지부분 체크박스 보이기 애니메이션 */
  public static final int CHECK_BOX_ITEM_VISIBLE_ANIMATION = 8;
  /** 이미지부분 체크박스 안보이게 애니메이션 */
  public static final int CHECK_BOX_ITEM_INVISIBLE_ANIMATION = 9;
  /** 방 아이템 공지 애니메이션 */
  public static final int ROOM_ITEM_NOTIFICATION_ANIMATION = 10;
  
  /** 도움말 애니메이션 */
  public static final int UIBOX_POP = 11;
  /** 도움말 제거 애니메이션 */
  public static final int UIBOX_REMOVE = 12;

  /** 공용 화면전환 배너 UP 애니메이션 */
  public static final int COMMON_BANNER_UP = 13;
  /** 공용 화면전환 배너 Down 애니매이션 */
  public static final int COMMON_BANNER_DOWN = 14;

  /**
   * Codes 15 to 20 follow the same mapping in PlayAni. BANNER_CONVERTION_ANIMATION loads the same
   * resource as COMMON_BANNER_DOWN, and BANNER_CONVERTION_ANIMATION_1 the same as
   * COMMON_BANNER_UP.
   */
  public static final int SLIDE_UI_CALL = 15;
  public static final int SLIDE_UI_REMOVE = 16;
  public static final int ON_ALPHAT_FAST = 17;
  public static final int OFF_ALPHAT_FAST = 18;
  public static final int BANNER_CONVERTION_ANIMATION = 19;
  public static final int BANNER_CONVERTION_ANIMATION_1 = 20;



  private  Context mContext;
  /**
   * Registered callback target; while null, Start and InitBeforeValuAnimatorStart attach no
   * listener.
   */
  private onKangarooCamAnimationListener listener = null;
  /**
   * ValueAnimators registered through InitBeforeValuAnimatorStart, kept until AnimatorClear ends
   * and removes them.
   */
  private ArrayList<ValueAnimator> playAnimator = new ArrayList<ValueAnimator>();
  /**
   * The most recent Animation passed to Start. Only this one is cancelled by AnimationClear,
   * because each Start overwrites it.
   */
  private Animation playAnimation = null;

  public KangarooCamAnimation(Context mContext){
    this.mContext = mContext;

  }

  public void PlayAni(int mode , View v){
    // Clearing first means a new request interrupts the previous one; a mode with no case still
    // clears and then plays nothing.
    AnimatorClear();
    AnimationClear();
    switch(mode){
      case DIALOG_LOAD_ANI : PlayinitAni(v); break;
      case INVISIBLE_ALPHA_ANI : PlayInvisiBleAni(v); break;
      case INIT_VISIBLE_ALPHA_ANI : PlayVisiBleAni(v); break;
      case CLICK_ANI : PlayClickAni(v); break;
      case ALBUM_ENTER_VISIBLE_ANI : PlayAlbumVibleAni(v); break;
      case TAB_UP_ANIMATION : PlayTavUpTranslateAni(v); break;
      case IMAGE_CACHING_ANI : PlayImageViewSetAni(v); break;
      case ROOM_CONVERTION_ANIMATION : PlayConvertRoomAni(v) ;break;
      case CHECK_BOX_ITEM_VISIBLE_ANIMATION : PlayCheckBoxItemVisibleAni(v) ;break;
      case CHECK_BOX_ITEM_INVISIBLE_ANIMATION : PlayCheckBoxItemInvisibleAni(v) ;break;
      case ROOM_ITEM_NOTIFICATION_ANIMATION : PlayRoomItemNotificationAni(v); break;
      case UIBOX_POP : PlayHelpListCallAnimation(v); break;
      case UIBOX_REMOVE : PlayHelpListRemoveAnimation(v); break;
      case COMMON_BANNER_UP : PlayBannerUpAni(v); break;
      case COMMON_BANNER_DOWN : PlayBannerDownAni(v); break;
      case SLIDE_UI_CALL : PlaySlideUICallAni(v); break;
      case SLIDE_UI_REMOVE : PlaySlideUIRemoveAni(v); break;
      case ON_ALPHAT_FAST : PlayAni_onAlpha(v); break;
      case OFF_ALPHAT_FAST : PlayAni_offAlpha(v); break;
      case BANNER_CONVERTION_ANIMATION : PlayAni_BANNER_CONVERTION(v); break;
      case BANNER_CONVERTION_ANIMATION_1 : PlayAni_BANNER_CONVERTION_1(v); break;
    }
  }

  public void PlayAni_BANNER_CONVERTION(View v){
    Animation src = AnimationUtils.loadAnimation(mContext, R.anim.banner_down_ani);
    // Each play method loads a fresh Animation instance, so listeners and fill settings never
    // carry over between plays.
    Start(src, v);
  }
  public void PlayAni_BANNER_CONVERTION_1(View v){
    Animation src = AnimationUtils.loadAnimation(mContext, R.anim.banner_up_ani);
    Start(src, v);
  }

  public void PlayAni_onAlpha(View v){
    Animation src = AnimationUtils.loadAnimation(mContext, R.anim.common_alpha_fast);
    Start(src, v);
  }

  public void PlayAni_offAlpha(View v){
    Animation src = AnimationUtils.loadAnimation(mContext, R.anim.common_alpha_1_fast);
    Start(src, v);
  }

  public void PlaySlideUICallAni(View v){
    Animation src = AnimationUtils.loadAnimation(mContext, R.anim.slideui_call_ani);
    Start(src, v);
  }

  public void PlaySlideUIRemoveAni(View v){
    Animation src = AnimationUtils.loadAnimation(mContext, R.anim.slideui_remove_ani);
    Start(src, v);
  }

  public void PlayBannerUpAni(View v){
    Animation src = AnimationUtils.loadAnimation(mContext, R.anim.banner_up_ani);
    Start(src, v);
  }

  public void PlayBannerDownAni(View v){
    Animation src = AnimationUtils.loadAnimation(mContext, R.anim.banner_down_ani);
    Start(src, v);
  }

  public void PlayHelpListRemoveAnimation(View v){
    Animation src = AnimationUtils.loadAnimation(mContext, R.anim.remove_helplist_ani);
    Start(src, v);
  }

  /**
   * Also drops the listener, so later plays get no callbacks until SetonAnimationListener is
   * called again.
   */
  public void Clear(){
    AnimatorClear();
    AnimationClear();
    listener = null;
  }

  @TargetApi(11)
  public void AnimatorClear(){
    // ValueAnimator exists from API 11 (Honeycomb); on older versions the list is left untouched.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
      int AniatorCount = playAnimator.size();
      // Walks backwards so remove(i) never shifts an index still to be visited. end() first moves
      // each animator to its final values, then cancel() and removal follow.
      for(int i = AniatorCount-1; i >= 0 ; i--){
        playAnimator.get(i).end();
        playAnimator.get(i).cancel();
        playAnimator.remove(i);
      }
    }
  }

  public void AnimationClear(){
    if(playAnimation != null){
      playAnimation.cancel();
      // Nulling the field keeps a later clear from cancelling the same Animation a second time.
      playAnimation = null;
    }
  }

  public void PlayHelpListCallAnimation(View v){
    Animation src = AnimationUtils.loadAnimation(mContext, R.anim.call_helplist_ani);
    Start(src, v);
  }

  public void PlayRoomItemNotificationAni(View v){
    Animation src = AnimationUtils.loadAnimation(mContext, R.anim.roomlist_item_notification_ani);
    Start(src, v);
  }
  
  public void PlayConvertRoomAni(View v){
    Animation mConvertAni = AnimationUtils.loadAnimation(mContext, R.anim.room_change_ani);
    Start(mConvertAni, v);
  }

  /** 초기 로딩창 애니메이션 */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public void PlayinitAni(View v)  {
    Animation mAni = AnimationUtils.loadAnimation(mContext, R.anim.screen1_dialog_rotate);
    Start(mAni, v);
  }

  /** 체크박스 보이기 애니메이션 */
  public void PlayCheckBoxItemVisibleAni(View v)  {
    Animation mAni = AnimationUtils.loadAnimation(mContext, R.anim.check_box_item_visible_ani);
    Start(mAni, v);
  }
  
  public void PlayCheckBoxItemInvisibleAni(View v)  {
    Animation mAni = AnimationUtils.loadAnimation(mContext, R.anim.check_box_item_invisible_ani);
    Start(mAni, v);
  }
  
  /** 이미지 데이터 세트 애니메이션 */
  public void PlayImageViewSetAni(View v)  {
    Animation mAni = AnimationUtils.loadAnimation(mContext, R.anim.image_caching_complet_ani);
    Start(mAni, v);
  }

  /** 알파값 조절 알님 */
  public void PlayInvisiBleAni(View v)  {
    Animation mAni = AnimationUtils.loadAnimation(mContext, R.anim.common_alpha_1);
    Start(mAni, v);
  }

  /** 알파값 조절 알님 */
  public void PlayVisiBleAni(View v)  {
    Animation mAni = AnimationUtils.loadAnimation(mContext, R.anim.common_alpha);
    Start(mAni, v);
  }

  /** 클릭시 애니메이션 */
  public void PlayClickAni(View view)  {
    Animation mAni = AnimationUtils.loadAnimation(mContext, R.anim.click_ani);
    // Fill-after keeps the view in the animation's end state when it finishes instead of snapping
    // back.
    mAni.setFillAfter(true);
    Start(mAni , view);
  }

  /** 알림장 가시화 애니메이션  */
  public void PlayAlbumVibleAni(View view)  {
    Animation mRoomPlayAni = AnimationUtils.loadAnimation(mContext, R.anim.screen_1_album_alpha);
    Start(mRoomPlayAni , view);
  }

  /** 탭메뉴 TOP 애니메이션  */
  public void PlayTavUpTranslateAni(View view)  {
    Animation mRoomPlayAni = AnimationUtils.loadAnimation(mContext, R.anim.tab_up_ani);
    // Fill-after here too, so the view stays at its translated end position.
    mRoomPlayAni.setFillAfter(true);
    Start(mRoomPlayAni , view);
  }


  /**
   * A listener is attached only if one is registered when the animation starts; registering later
   * does not affect running animations. Callbacks read the listener field when they fire, so
   * after a later Clear() they report nothing.
   */
  public void SetListener(Animation  animation){
    if(listener != null){
      Animation.AnimationListener al = new Animation.AnimationListener(){
        @Override
        public void onAnimationEnd(Animation animation) {
          if(listener != null) listener.AnimationEnd();
        }
        @Override
        public void onAnimationRepeat(Animation animation) {
          if(listener != null) listener.AnimationRepeated();
        }
        @Override
        public void onAnimationStart(Animation animation) {
          if(listener != null) listener.AnimationStart();
        }
      };
      animation.setAnimationListener(al);
    }
  }

  /**
   * addListener appends, so registering the same animator twice adds two listeners; the callbacks
   * read the listener field each time they fire.
   */
  @TargetApi(11)
  public void SetListener(ValueAnimator  animation){
    if(listener != null){
      Animator.AnimatorListener al = new Animator.AnimatorListener(){
        @Override
        public void onAnimationCancel(Animator animation) {

        }
        @Override
        public void onAnimationEnd(Animator animation) {
          listener.AnimationEnd();
        }
        @Override
        public void onAnimationRepeat(Animator animation) {
          listener.AnimationStart();
        }
        @Override
        public void onAnimationStart(Animator animation) {
          listener.AnimationStart();
        }
      };
      animation.addListener(al);
    }
  }

  /**
   * Affects only animations started after this call, because listeners are attached at start.
   */
  public void SetonAnimationListener(onKangarooCamAnimationListener listener){
    this.listener = listener;
  }

  /**
   * Receives the callbacks attached by the two SetListener overloads.
   */
  public interface onKangarooCamAnimationListener{
    void AnimationStart();
    void AnimationRepeated();
    void AnimationEnd();
  }

  @TargetApi(11)
  public void InitBeforeValuAnimatorStart(ValueAnimator Ani , boolean flag){
    if(flag){
      SetListener(Ani);
    }
    playAnimator.add(Ani);
  }

  public void Start(Animation Ani , View view){
    // The listener is attached before startAnimation so the start callback is not missed, and the
    // animation is recorded for AnimationClear.
    SetListener(Ani);
    playAnimation = Ani;
    view.startAnimation(Ani);
  }

}
