package com.renvitro.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsManager {

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Lazy holder: the instance is created on the first getInstance call, and class initialization
     * makes that thread-safe.
     */
    private static class SingletonHolder {
        //우리가 만들고자 하는 싱글톤 인스턴스가 정의되는 부분
        public static final FirebaseAnalyticsManager INSTANCE = new FirebaseAnalyticsManager();
    }

    private FirebaseAnalyticsManager() {
        //외부에서의 직접 생성 방지를 위해 private로 정의.
    }

    //위에서 정의한 싱글톤 인스턴스에 접근할 수 있는 방법을 제공하는 메소드
    public static FirebaseAnalyticsManager getInstance() {
        return FirebaseAnalyticsManager.SingletonHolder.INSTANCE;
    }

    /**
     * Must run before Event. Until then the field is null, the logging call throws, Event catches
     * it, and the event is dropped.
     */
    public void Init(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void Event(Bundle bundle) {
        try {
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the two strings as METHOD and VALUE of a VIEW_ITEM event.
     */
    public void Event(String param1, String param2) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, param1);
        bundle.putString(FirebaseAnalytics.Param.VALUE, param2);

        FirebaseAnalyticsManager.getInstance().Event(bundle);
    }
}
