/*
 * Holds string keys naming menu actions, such as taking pictures, locking, adding, deleting,
 * sharing, folder management, help, mail and the pharmacy screen; changing a value changes which
 * action a key matches.
 */
package com.renvitro.ui_data;

public class MENUITEM {

	public static final String CALL_MENU_GROUP = "call_menugroup";
	public static final String TAKE_PIC = "menu_takePicture";
	public static final String LOCK = "menu_Lock";
	public static final String ADD = "menu_add";
	public static final String DEL = "menu_del";
	public static final String SECURITY = "menu_Security";
	public static final String STAND = "menu_StandControl";
	public static final String IMAGE_SHARE = "menu_ImageShare";
	public static final String FOLDER_MANAGER = "folder_manager";

	public static final String BEAUTYCAM = "menu_BeautyCam";
	public static final String DIVISION_GALLERY = "menu_divisionGallery";
	public static final String HELP = "menu_helppager";
	public static final String IMPROVE_MAIL = "menu_improveMail";
	public static final String PHARMACY_UI = "menu_pharmacy";	


}
