/*
 * Six Korean room attribute names are followed by the same six in English, each paired by index
 * with a message number.
 */
package com.renvitro.ui_data;

public class RoomAttrDataGroup {	
	public static String[] RoomAttrPathList = { "조명" , "뷰토피아", "쿠폰" , "약국" , "염도계" , "헬스케어" ,"Light" , "Beautopia" , "Coupon" , "Pharmacy" , "Salimeter" , "Healthcare"};
	public static int[] RoomAttrMsgList = { 2 ,3, 6 , 1, 4, 5  , 2, 3, 6, 1, 4, 5};
	public static int DefaultAttr = 0;
}
