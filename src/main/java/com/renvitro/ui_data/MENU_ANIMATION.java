/*
 * Holds one int constant, 0, naming a menu animation style.
 */
package com.renvitro.ui_data;

public class MENU_ANIMATION {

	public static final int SERIAL_ALPAHA = 0;
	
}
