/*
 * Keeps one lock password per ID in a private SharedPreferences file, under the key prefix
 * followed by the ID, and stores new passwords as bcrypt hashes. CheckPassword reads the stored
 * value and checks the input against it. Delete and rename read the same value and treat the
 * string "null", returned for an absent key, as meaning no password.
 */
package com.renvitro.ui_util;

import android.content.Context;
import android.content.SharedPreferences;

import org.mindrot.jbcrypt.BCrypt;

public class PasswordManager
{

	private final String PASSWORD_MANAGER_PREF = "kangaroocam_lock_password_";
	private final Context mContext;
    public PasswordManager(Context context) 
    {
    	mContext = context;
	}
    public boolean CheckPassword(String InputPass , String ID)
    {
    	String pass = getPassWord(ID);
		// A password stored before it was hashed is still compared as it stands.
		if(pass.startsWith("$2") ? BCrypt.checkpw(InputPass, pass) : pass.equals(InputPass))return true;
		else return false;
    		
    }
    public String getPassWord(String ID)
    {
    	SharedPreferences settings;
        settings = mContext.getSharedPreferences(PASSWORD_MANAGER_PREF, 0);
        // Returns the literal string "null" when the ID has no entry; DeletePassWord and
        // ModifyPathForPassword test for that string.
        return settings.getString(PASSWORD_MANAGER_PREF + ID, "null"); 
    }
    public void SetPassword(String ID , String Pass)
    {
    	SharedPreferences settings;
        SharedPreferences.Editor editor;
    	settings = mContext.getSharedPreferences(PASSWORD_MANAGER_PREF, 0); 
        editor = settings.edit(); 

        // gensalt makes a new salt per call, so setting the same password twice stores different
        // hashes; commit writes synchronously.
        editor.putString(PASSWORD_MANAGER_PREF  + ID, BCrypt.hashpw(Pass, BCrypt.gensalt())); 
        editor.commit(); 
    }
    public void DeletePassWord(String ID)
    {
    	if(getPassWord(ID).equals("null"))return;
    	SharedPreferences settings;
        SharedPreferences.Editor editor;
    	settings = mContext.getSharedPreferences(PASSWORD_MANAGER_PREF, 0); 
        editor = settings.edit(); 
        editor.remove(PASSWORD_MANAGER_PREF  +ID); 
        editor.commit(); 
    }
    public void ModifyPathForPassword(String oldID, String newID)
    {
    	String pass = getPassWord(oldID);
		// An ID with no stored password is left alone, and nothing is written under the new ID.
		if(pass.equals("null"))return;
		DeletePassWord(oldID);
		// The stored hash moves as it is.
		mContext.getSharedPreferences(PASSWORD_MANAGER_PREF, 0).edit().putString(PASSWORD_MANAGER_PREF + newID, pass).commit();
    }
}
