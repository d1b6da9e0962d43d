/*
 * Tracks ranking points for three kinds of events and reports them to a remote ranking service,
 * keyed by the device's phone number encrypted with AES and Base64-encoded. The constructor reads
 * and encrypts the number once, so every later request reuses that stored key. updateRankingPoint
 * is the entry point: when MainActivity reports a network state it starts a background task,
 * otherwise it adds the event's points to totals kept in the "RankingPoint" SharedPreferences. The
 * background task first asks the server whether the key is registered, flushes any stored totals
 * through the multi-update endpoint, then posts the single event.
 */
package com.renvitro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.renvitro.kangaroocam.MainActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class RankingSystem {
	Context mContext = null;

	private String phoneNumber = null;
	private String encryptPhoneNumber = null;

	boolean bExist = false;
	boolean pointUpdate = false;
	
	String secretKey = "12345678901234567890123456789012";
	String IV = null;
	
	public RankingSystem(Context context){
		mContext = context;
		IV = secretKey.substring(0, 16);
		
		getNumber();	//초기 실행하자마자 전화번호 가져오고 암호화함.
	}
	
	private void getNumber(){
		TelephonyManager telephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
		
		// getLine1Number can return null when the number is not available, so a fixed default
		// number is used to give Encrypt some input.
		if(telephonyManager.getLine1Number() == null){
			phoneNumber = "010-0000-0000";
		}
		else{
			phoneNumber = telephonyManager.getLine1Number();
		}
		
		try {
			// If Encrypt throws, the exception is only printed and encryptPhoneNumber stays null
			// for the life of this object.
			encryptPhoneNumber = Encrypt(phoneNumber, "YOUR_ENCRYPTION_KEY");
			
			//Base64 결과에서 줄바꿈과 탭 문자 제거
			encryptPhoneNumber = encryptPhoneNumber.replace("\n", "");
			// Base64.encodeToString with flag 0 wraps its output into lines ending in a newline,
			// so stripping these leaves a single-line key for the form fields.
			encryptPhoneNumber = encryptPhoneNumber.replace("\r", "");
			encryptPhoneNumber = encryptPhoneNumber.replace("\t", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private boolean isNetworkOK(){
		// Any value of MainActivity.NetworkState other than -1 counts as connected; no other
		// connectivity check is made here.
		if(MainActivity.NetworkState != -1){
			return true;
		}

		return false;
	}
	
	public void updateRankingPoint(int mode){
		if(isNetworkOK()){
			new updateRankingPointTask().execute(mode);
		}
		else{
			// A missing record is reset first, so SaveRankingPoint starts from zero counters.
			if(ReadisExist() == false){
				InitRankingPoint();
			}

			// Offline, mode 1 adds 10 to recd, mode 2 adds 5 to share and mode 3 adds 1 to def;
			// any other mode stores nothing.
			if(mode == 1){
				SaveRankingPoint(10, 0, 0);
			}
			else if(mode == 2){
				SaveRankingPoint(0, 5, 0);
			}
			else if(mode == 3){
				SaveRankingPoint(0, 0, 1);
			}
		}
	}
	
	private String updateRankingPointGET(String key, String mode){
		String result = null;

		HttpClient httpClient = new DefaultHttpClient();
		String urlStr = "";

		try {
			urlStr = "http://ranking.example/ssp/RankPointUpdate.aspx?mode="+ mode
					+ "&key="+ URLEncoder.encode(key, "utf-8");

			HttpGet httpGet = new HttpGet(urlStr);

			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity httpEntity = httpResponse.getEntity();

			if(httpEntity != null){
				result = EntityUtils.toString(httpEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return result;
	}
	
	/**
	 * Posts one event's mode and key as a UTF-8 form and returns the response body, or null if the
	 * request throws or the response has no entity. Each call builds its own client and shuts its
	 * connection manager down in finally.
	 */
	private String updateRankingPointPOST(String key, String mode){
		String result = null;
		
		HttpClient httpClient = new DefaultHttpClient();
		
		try{
			HttpPost httpPost = new HttpPost("http://ranking.example/ssp/RankPointUpdate.aspx");
			List<NameValuePair> data = new ArrayList<NameValuePair>();
			
			data.add(new BasicNameValuePair("mode", mode));
			data.add(new BasicNameValuePair("key", key));
			
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(data, "UTF-8");
			httpPost.setEntity(entity);
			
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			
			if(httpEntity != null){
				result = EntityUtils.toString(httpEntity);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		
		return result;
	}
	
	/**
	 * Sends the three stored totals in one request; the task treats any non-null body as success
	 * and only then clears the local totals.
	 */
	private String updateSavedRankingPoint(String recd, String share, String def, String key){
		String result = null;
		
		HttpClient httpClient = new DefaultHttpClient();
		
		try{
			HttpPost httpPost = new HttpPost("http://ranking.example/ssp/RankPointUpdateMulti.aspx");
			List<NameValuePair> data = new ArrayList<NameValuePair>();
			
			data.add(new BasicNameValuePair("recd", recd));
			data.add(new BasicNameValuePair("share", share));
			data.add(new BasicNameValuePair("def", def));
			
			data.add(new BasicNameValuePair("key", key));
			
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(data, "UTF-8");
			httpPost.setEntity(entity);
			
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			
			if(httpEntity != null){
				result = EntityUtils.toString(httpEntity);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		
		return result;
	}
	
	/**
	 * Asks the server whether the key is registered; the task proceeds only when the returned body
	 * is exactly "1".
	 */
	private String isExistPhoneNumber(String key){
		String result = null;
		
		HttpClient httpClient = new DefaultHttpClient();
		
		try{
			HttpPost httpPost = new HttpPost("http://ranking.example/ssp/RankPointExist.aspx");
			List<NameValuePair> data = new ArrayList<NameValuePair>();
			
			data.add(new BasicNameValuePair("key", key));
			
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(data, "UTF-8");
			httpPost.setEntity(entity);
			
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			
			if(httpEntity != null){
				result = EntityUtils.toString(httpEntity);
			}
		}
		catch(Exception e){	
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		
		return result;
	}
	
	private static String Decrypt(String text, String key) throws Exception
	{
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		byte[] keyBytes = new byte[16];
		byte[] b = key.getBytes("UTF-8");
		int len = b.length;
		if (len > keyBytes.length) len = keyBytes.length;
		System.arraycopy(b, 0, keyBytes, 0, len);
		SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
		IvParameterSpec ivSpec = new IvParameterSpec(keyBytes);
		cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

		byte[] results = cipher.doFinal(Base64.decode(text, 0));

		return new String(results, "UTF-8");
	}
	
	/**
	 * Copies at most the first 16 UTF-8 bytes of key into a zero-filled 16-byte array, so a
	 * shorter key is padded with zeros and a longer one truncated; that array is both the AES-128
	 * key and the CBC IV. Example: "010-0000-0000" is 13 bytes, PKCS5 pads it to one 16-byte
	 * block, and Base64 turns that into 24 characters.
	 */
	private static String Encrypt(String text, String key) throws Exception
	{
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		byte[] keyBytes = new byte[16];
		byte[] b = key.getBytes("UTF-8");
		int len = b.length;
		if (len > keyBytes.length) len = keyBytes.length;
		System.arraycopy(b, 0, keyBytes, 0, len);
		SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
		IvParameterSpec ivSpec = new IvParameterSpec(keyBytes);
		cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);

		byte[] results = cipher.doFinal(text.getBytes("UTF-8"));

		return Base64.encodeToString(results, 0);
	}
	
	/**
	 * Runs the online path off the UI thread, taking the event mode as its single argument and
	 * returning the server's reply to the single-event post.
	 */
	private class updateRankingPointTask extends AsyncTask<Integer, Void, String>{
		int mode_idx;
		String response = null;
		
		@Override
		protected void onPreExecute() {
			// Set on the UI thread before doInBackground runs; doInBackground does its work only
			// while this is true and clears it after posting.
			pointUpdate = true;	
		}

		@Override
		protected String doInBackground(Integer... args) {
			// A null reply or any reply other than "1" skips both the flush and the event post.
			if(isExistPhoneNumber(encryptPhoneNumber) != null){
				if(isExistPhoneNumber(encryptPhoneNumber).equals("1")){
					if(pointUpdate){
						if(ReadisExist() == true){
							// Stored totals are sent before the new event and reset only when the
							// multi-update returned a body; if it returned null they stay stored
							// and are sent again on the next online update.
							if(updateSavedRankingPoint(Integer.toString(ReadRankingPoint("1")), Integer.toString(ReadRankingPoint("2")), 
									Integer.toString(ReadRankingPoint("3")), encryptPhoneNumber) != null){
								InitRankingPoint();
							}
						}
						
						mode_idx = args[0].intValue();
						
						// Modes outside 1 to 3 post nothing, so response stays null.
						switch(mode_idx){
							case 1:
								response = updateRankingPointPOST(encryptPhoneNumber, "1");
								
								break;
							
							case 2:
								response = updateRankingPointPOST(encryptPhoneNumber, "2");
								
								break;
								
							case 3:
								response = updateRankingPointPOST(encryptPhoneNumber, "3");
								
								break;
						}
						
						pointUpdate = false;
					}
				}
				else{
					//저장된 포인트는 다음 업데이트 때까지 유지
				}
			}
			else{
				//저장된 포인트는 다음 업데이트 때까지 유지
			}
			
			return response;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Zeroes every counter and marks the record absent, so ReadisExist returns false until the
	 * next SaveRankingPoint; commit writes synchronously.
	 */
	private void InitRankingPoint(){
		SharedPreferences pref = mContext.getSharedPreferences("RankingPoint", 0);
        SharedPreferences.Editor edit = pref.edit();
        
        edit.putBoolean("isExist", false);
        edit.putInt("pNum", 0);
        edit.putInt("recd", 0);
        edit.putInt("share", 0);
        edit.putInt("def", 0);
        edit.commit();
	}

	/**
	 * Adds to the stored counters only when isExist is set, otherwise the arguments replace them.
	 * Example: offline mode 1 twice stores recd 10, then 10 + 10 = 20.
	 */
	private void SaveRankingPoint(int recd, int share, int def){
		int read_recd = 0;
		int read_share = 0;
		int read_def = 0;
		
		SharedPreferences pref = mContext.getSharedPreferences("RankingPoint", 0);
        SharedPreferences.Editor edit = pref.edit();
        
        if(ReadisExist() == true){
        	read_recd = pref.getInt("recd", 0);
            read_share = pref.getInt("share", 0);
            read_def = pref.getInt("def", 0);
            
            recd += read_recd;
            share += read_share;
            def += read_def;
        }

        edit.putBoolean("isExist", true);
        edit.putInt("recd", recd);
        edit.putInt("share", share);
        edit.putInt("def", def);
        edit.commit();
	}
	
	private boolean ReadisExist(){
		SharedPreferences pref = mContext.getSharedPreferences("RankingPoint", 0);
		
		return pref.getBoolean("isExist", false);
	}
	
	/**
	 * Maps "1", "2" and "3" to recd, share and def; any other string, or a key never written,
	 * gives 0.
	 */
	private int ReadRankingPoint(String mode){
		SharedPreferences pref = mContext.getSharedPreferences("RankingPoint", 0);
		
		if(mode.equals("1"))
			return pref.getInt("recd", 0);
		else if(mode.equals("2"))
			return pref.getInt("share", 0);
		else if(mode.equals("3"))
			return pref.getInt("def", 0);
		else
			return 0;
	}
}
