package com.renvitro.util;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
 * Reads the newest version code that the version server lists, as text. VersioncheckTask reads
 * the same file and compares it with the installed versionCode; this task only returns it, or
 * null when the file cannot be read.
 */
public class VersionChecker extends AsyncTask<Void, Void, String> {

	static final String VERSION_URL = "http://www.appmaker.example/app_files/KangarooCam/check_version.txt";

	@Override
	protected String doInBackground(Void... params) {
		
		String newVersion = null;
		BufferedReader in = null;
		
		try {
			URLConnection cn = new URL(VERSION_URL).openConnection();
			cn.setConnectTimeout(5000);
			cn.setReadTimeout(5000);
			cn.connect();
			in = new BufferedReader(new InputStreamReader(cn.getInputStream()));
			
			// 마지막 줄이 최신 버전
			String line = null;
			while ((line = in.readLine()) != null) {
				if(!line.trim().isEmpty())
					newVersion = line.trim();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(in != null) { 
				try { in.close(); } catch (java.io.IOException e1) {e1.printStackTrace(); } 
			}
		}
		
		return newVersion;
	}
}
