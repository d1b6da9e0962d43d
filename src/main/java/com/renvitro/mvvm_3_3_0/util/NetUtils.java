/*
 * Builds the Retrofit service interface by asking RetrofitClient for a client bound to one fixed
 * banner base URL.
 */
package com.renvitro.mvvm_3_3_0.util;

import com.renvitro.mvvm_3_3_0.util.retrofit.RetrofitClient;
import com.renvitro.mvvm_3_3_0.util.retrofit.RetrofitService;

public class NetUtils {
    public static final String BANNER_URL = "http://banner.example";

    public static RetrofitService getRetrofitService() {
        return RetrofitClient.getClient(BANNER_URL).create(RetrofitService.class);
    }
}
