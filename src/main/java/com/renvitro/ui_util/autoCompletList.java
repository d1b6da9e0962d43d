/*
 * Holds a shared static list of category strings, initially empty.
 */
package com.renvitro.ui_util;

import java.util.ArrayList;

public class autoCompletList {

	static ArrayList<String> CATEGORY = new ArrayList<String>();

}
