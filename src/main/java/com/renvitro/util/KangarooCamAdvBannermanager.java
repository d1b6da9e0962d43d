/*
 * Fetches banner ad data by handing the code page to a newly created XMLParser on each call and
 * returning its list of string maps.
 */
package com.renvitro.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 광고 데이타 수신 처리 Util
 **/
public class KangarooCamAdvBannermanager {
	
	Context mContext = null;
	
	public KangarooCamAdvBannermanager(Context context){
		mContext = context;
	}
	
	public ArrayList<HashMap<String, String>> getFirstViewBanner(String codepage, String xmlid){
		XMLParser mXMLParser = new XMLParser(mContext);
		return mXMLParser.getBannerData(codepage);
	
	}
}
