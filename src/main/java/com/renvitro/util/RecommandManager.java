/*
 * Builds a share chooser for recommending the app and sends the chosen share. The constructor
 * picks locale-dependent assets and caches a bundled drawable as a PNG on external storage,
 * publishing it through a FileProvider URI in ImageUri. ShowSendIntent builds a text ACTION_SEND
 * intent, CreateIntentList fills the shared data list with matching activities (listed packages
 * first), and runListAdapter renders that list inside a dialog. Picking a row either sends through
 * KakaoLink for com.kakao.talk or retargets the same intent at the chosen package. Cancelling
 * leads to a review prompt that appears only once, and mContext must be a MainActivity because
 * several paths cast it.
 */
package com.renvitro.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;
import com.renvitro.ui_util.KangaroocamDialog;
import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.util.helper.Utility;
import com.kakao.util.helper.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

public class RecommandManager
{
	/**
	 * Cast to MainActivity in Send_Image, the list click handler and ShowReviewPopup, so any other
	 * Context type makes those paths throw ClassCastException.
	 */
	Context mContext;
	String imgpath;
	
	/**
	 * Rows of the chooser, rebuilt on each ShowSendIntent call; each Hashtable holds "activity",
	 * "package", "appname" and "res", and list positions index straight into it.
	 */
	ArrayList<Hashtable<String, Object>> data;
	
	/**
	 * Set by Send_Image and attached as EXTRA_STREAM for mail and message targets; it stays null
	 * if Send_Image catches an OutOfMemoryError before assignment.
	 */
	Uri ImageUri;
	/**
	 * Selects the KakaoLink template id, the remote image path and the cached PNG file name.
	 */
	boolean isKorea;

	/**
	 * Request code passed to every startActivityForResult call made from the chooser.
	 */
	int ACTIVITY_RESULT_CALL_RECOMMAND = 6;

	public RecommandManager(Context context)
	{
		mContext = null;
		
		imgpath = null;
		
		ImageUri = null;
		
		isKorea = false;
		
		mContext = context;

		// Only the country code "KR" takes the Korean branch; any other value, including an empty
		// country, uses the English assets.
		Configuration config = mContext.getResources().getConfiguration();
		String currentCountry = config.locale.getCountry();

		if(currentCountry.equals("KR"))
		{
			isKorea = true;
			imgpath
					= "http://img.example/app/kangaroo_kakao_image11.png"
					;

			// Runs during construction, so ImageUri is normally ready before ShowSendIntent
			// attaches it.
			Send_Image(
					R.drawable.kangaroocam
					);
		}
		else
		{
			isKorea = false;
			imgpath
					= "http://img.example/app/kangaroo_kakao_image11_en.png"
					;
			Send_Image(
					R.drawable.kangaroocam_en
					);
		}

	}
	
	// 카카오링크로 메시지를 보낸다.
	
	public void SendKakaoMessage(final String message_box, String image_address, final String btn_text)
	{
		// The id is chosen by isKorea and passed as the template id to sendScrap.
		final String template_id;
		
		if(isKorea == false)
		{
			template_id = "15873";
		}
		else
		{
			template_id = "15782";
		}

		// Only "${title}" and "${description}" are filled here, with message_box becoming the
		// description.
		Map<String, String> templateArgs = new HashMap<String, String>();
		templateArgs.put("${title}", "test");
		templateArgs.put("${description}", message_box);

		Map<String, String> serverCallbackArgs = new HashMap<String, String>();
		serverCallbackArgs.put("user_id", "${current_user_id}");
		serverCallbackArgs.put("title", "${shared_product_id}");
		
		// A failure is only logged and success does nothing, so the caller gets no result from
		// this method.
		KakaoLinkService.getInstance().sendScrap(mContext, "https://developers.kakao.com", template_id, templateArgs, null, new ResponseCallback<KakaoLinkResponse>()
		{
			@Override
			public void onFailure(ErrorResult errorResult)
			{
				Logger.e(errorResult.toString());
			}

			@Override
			public void onSuccess(KakaoLinkResponse result)
			{
			}
		});
	}
	
	public void ShowSendIntent()
	{
		try
		{
			// A fresh list keeps repeated calls from piling up rows, because CreateIntentList
			// appends to data.
			data = new ArrayList<Hashtable<String, Object>>();
			
			String whatsapp_msg
					= "";

			// Every branch builds the same text: the app name in angle brackets, a newline, then
			// msg3, ActivePackage and msg3_2.
			if(MainActivity.ActivePackage.contains("kangaroocam"))
			{
				if(MainActivity.ActivePackage.contains("kangaroocam_debug"))
				{
					whatsapp_msg
							= "<" + mContext.getString(R.string.app_name) + ">" + "\n"
							+ mContext.getString(R.string.RecommandManager_msg3) + MainActivity.ActivePackage + mContext.getString(R.string.RecommandManager_msg3_2)
					;
				}
				else
				{
					whatsapp_msg
							= "<" + mContext.getString(R.string.app_name) + ">" + "\n"
							+ mContext.getString(R.string.RecommandManager_msg3) + MainActivity.ActivePackage + mContext.getString(R.string.RecommandManager_msg3_2)
					;
				}
			}
			else
			{
				whatsapp_msg
						= "<" + mContext.getString(R.string.app_name) + ">" + "\n"
						+ mContext.getString(R.string.RecommandManager_msg3) + MainActivity.ActivePackage + mContext.getString(R.string.RecommandManager_msg3_2)
				;
			}
			
			// Final because the click listener later retargets and adds extras to this same intent
			// object.
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_TEXT, whatsapp_msg);
			intent.setType("text/plain");

			// data must be filled before the adapter is attached below, since the adapter reads it
			// directly.
			CreateIntentList(intent);

			// Points are granted when the chooser opens, before any target is picked, so a
			// cancelled dialog still counts.
			if(MainActivity.RankingFuncActive)
			{
				RankingSystem tmp = new RankingSystem(mContext);
				tmp.updateRankingPoint(1);
			}
			
			AlertDialog.Builder alt_bld = new AlertDialog.Builder(mContext);
			alt_bld.setTitle(mContext.getString(R.string.alertRecommandManager_msg1));
			
			ListView list = new ListView(mContext);
			
			alt_bld.setView(list);
			
			// The cancel button and the back key both route to ShowReviewPopup, so either way of
			// leaving can trigger the review prompt.
			alt_bld.setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{

					// 　공유 후 후기
					ShowReviewPopup();
					dialog.dismiss();

				}

			});

			//　백버튼 눌렸을때
			alt_bld.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface dialog)
				{

					//　공유 후 후기
					Log.e("QQ", "setOnCancelListener");
					ShowReviewPopup();
					dialog.dismiss();
				}
			});

			Date time2 = new Date();
			
			// The adapter is attached after show(); it still sees every row because
			// CreateIntentList already ran.
			final Dialog dialog = alt_bld.show();
			
			list.setAdapter(new runListAdapter());

			l.i("시간", "ShowSendIntent" + (new Date().getTime() - time2.getTime()));
			
			list.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					dialog.dismiss();
					
					// The adapter lists rows in data order, so the clicked position picks the
					// matching row.
					String packageName = (String) data.get(position).get("package");
					// 카카오톡일때는 URL 공유임
					
					if(packageName.compareTo("com.kakao.talk") == 0)
					{
						String message_box;

						if(MainActivity.ActivePackage.contains("kangaroocam"))
						{
							if(MainActivity.ActivePackage.contains("kangaroocam_debug"))
							{
								message_box
										= "<" + mContext.getString(R.string.app_name) + ">" + "\n"
										+ mContext.getString(R.string.RecommandManager_msg4);

								SendKakaoMessage(message_box, imgpath, mContext.getString(R.string.RecommandManager_msg5));
							}
							else
							{
								message_box = mContext.getString(R.string.RecommandManager_msg1);

								SendKakaoMessage(message_box, imgpath, mContext.getString(R.string.RecommandManager_msg5));
							}
						}
						else
						{
							message_box
									= "<" + mContext.getString(R.string.app_name) + ">" + "\n"
									+ mContext.getString(R.string.RecommandManager_msg1)
									+ MainActivity.ActivePackage
									;

							SendKakaoMessage(message_box, imgpath, mContext.getString(R.string.RecommandManager_msg5));
						}
					}
					else
					{
						// A match on com.google.android.gm or any package containing ".email"
						// attaches the cached image while keeping the text/plain type.
						if(packageName.contains("com.google.android.gm")|| packageName.contains(".email"))
						{
							Uri uri = ImageUri;

							intent.setPackage(packageName);
							intent.setType("text/plain");
							intent.addCategory(Intent.CATEGORY_DEFAULT);

							if(MainActivity.ActivePackage.contains("kangaroocam"))
							{
								intent.putExtra(Intent.EXTRA_STREAM, uri);

								if(MainActivity.ActivePackage.contains("kangaroocam_debug"))
								{
									intent.putExtra(Intent.EXTRA_TEXT,
											"<" + mContext.getString(R.string.app_name)  + ">" + "\n"
											+ mContext.getString(R.string.RecommandManager_msg3) + MainActivity.ActivePackage + mContext.getString(R.string.RecommandManager_msg3_2));
								}
								else
								{
									intent.putExtra(Intent.EXTRA_TEXT,
											"<" + mContext.getString(R.string.app_name)  + ">" + "\n"
											+ mContext.getString(R.string.RecommandManager_msg3) + MainActivity.ActivePackage + mContext.getString(R.string.RecommandManager_msg3_2));
								}
							}
							else
							{
								intent.putExtra(Intent.EXTRA_TEXT,
										"<" + mContext.getString(R.string.app_name)  + ">" + "\n"
										+ mContext.getString(R.string.RecommandManager_msg3) + MainActivity.ActivePackage + mContext.getString(R.string.RecommandManager_msg3_2));
							}

							((MainActivity)mContext).startActivityForResult(intent, ACTIVITY_RESULT_CALL_RECOMMAND);
						}
						else if (packageName.contains(".mms")|| packageName.contains(".message"))
						{
							Uri uri = ImageUri;
							l.i("LOG_TAG", "Uri"+ uri);

							intent.setPackage(packageName);
							intent.addCategory(Intent.CATEGORY_DEFAULT);

							if(MainActivity.ActivePackage.contains("kangaroocam"))
							{
								intent.putExtra(Intent.EXTRA_STREAM, uri);

								if(MainActivity.ActivePackage.contains("kangaroocam_debug"))
								{
									intent.putExtra("sms_body",
											"<" + mContext.getString(R.string.app_name)  + ">" + "\n"
											+ mContext.getString(R.string.RecommandManager_msg3) + MainActivity.ActivePackage + mContext.getString(R.string.RecommandManager_msg3_2));
								}
								else
								{
									intent.putExtra(Intent.EXTRA_TEXT,
											"<" + mContext.getString(R.string.app_name)  + ">" + "\n"
											+ mContext.getString(R.string.RecommandManager_msg3) + MainActivity.ActivePackage + mContext.getString(R.string.RecommandManager_msg3_2));
								}
							}
							else
							{
								intent.putExtra("sms_body",
										"<" + mContext.getString(R.string.app_name)  + ">" + "\n"
										+ mContext.getString(R.string.RecommandManager_msg3) + MainActivity.ActivePackage + mContext.getString(R.string.RecommandManager_msg3_2));
							}
							intent.setType("image/*");

							((MainActivity)mContext).startActivityForResult(intent, ACTIVITY_RESULT_CALL_RECOMMAND);
						}
						else
						{
							// Any other target receives the intent as built, with only its text
							// extra, made explicit with setPackage.
							l.i("LOG_TAG", "pakageName: " + packageName);

							intent.setPackage(packageName);
							((MainActivity)mContext).startActivityForResult(intent, ACTIVITY_RESULT_CALL_RECOMMAND);
						}
					}
				}
			});
			
		}
		catch (WindowManager.BadTokenException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the outer data list on every call, so it must not be replaced while the dialog is
	 * open.
	 */
	class runListAdapter extends BaseAdapter implements ListAdapter 
	{
		public int getCount()
		{
			return data.size();
		}

		public Object getItem(int index)
		{
			return data.get(index);
		}

		public long getItemId(int index)
		{
			// Every row reports id 0; the click handler relies on position instead.
			return 0;
		}

		public String getPkgActivity(int index)
		{
			return (String)data.get(index).get("activity");
		}
		
		/**
		 * A new row is inflated on every call and cView is never reused.
		 */
		public View getView(int index, View cView, ViewGroup parent)
		{
			View view = cView;
			
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			view = inflater.inflate(R.layout.list_chooser, null);
			
			ImageView Img = (ImageView) view.findViewById(R.id.imgView_appIcon);
			TextView Text = (TextView) view.findViewById(R.id.text_appName);
			
			Text.setText((String)data.get(index).get("appname"));
			Img.setImageDrawable((Drawable) data.get(index).get("res"));
			
			return view;
		}
	}
	
	// 카카오톡과 메시지는 우선순위로 띄우도록 한다.
	public void CreateIntentList(Intent intent)
	{
		l.i("시간", "CreateIntentList");
		
		Date time = new Date();
		
		// The copy is used only for the query, so later changes to the caller's intent don't
		// affect it.
		Intent shareIntent = new Intent(intent);
		PackageManager pm = mContext.getPackageManager();
		
		ArrayList<Hashtable<String, Object>> new_data = new ArrayList<Hashtable<String, Object>>();
		ArrayList<Hashtable<String, Object>> new_data_priority = new ArrayList<Hashtable<String, Object>>();
		// is_added, package_info and new_data_priority are parallel: slot i is filled at most
		// once, by the first activity whose package matches package_info[i].
		boolean[] is_added = new boolean[] { false, false, false, false, false, false, false, false, false, false };
		
		// An entry matches on equality or substring, so ".mms" matches any package containing
		// ".mms". For example, a second activity of com.kakao.talk finds slot 0 taken, matches no
		// other slot and goes to new_data.
		String[] package_info = new String[] { "com.kakao.talk", "com.nhn.android.band", "jp.naver.line.android", "com.instagram.android", "com.nhn.android.blog", "com.google.android.talk", ".mms", ".message",".email", "com.google.android.gm"};
		
		// Ten empty placeholders let set(i, ...) fill slots in any order.
		new_data_priority.add(new Hashtable<String, Object>());
		new_data_priority.add(new Hashtable<String, Object>());
		new_data_priority.add(new Hashtable<String, Object>());
		new_data_priority.add(new Hashtable<String, Object>());
		new_data_priority.add(new Hashtable<String, Object>());
		new_data_priority.add(new Hashtable<String, Object>());
		new_data_priority.add(new Hashtable<String, Object>());
		new_data_priority.add(new Hashtable<String, Object>());
		new_data_priority.add(new Hashtable<String, Object>());
		new_data_priority.add(new Hashtable<String, Object>());

		List<ResolveInfo> resInfo = pm.queryIntentActivities(shareIntent, PackageManager.GET_META_DATA);

		l.i("LOG_TAG", "pk: " + resInfo.size() );
		// With no resolved activities, nothing is appended and the dialog shows an empty list.
		if (!resInfo.isEmpty())
		{
			for (ResolveInfo info : resInfo)
			{
				// 맨뒤가 kakaotalk일 경우 맨 앞으로 보내준다...
				l.i("kakao_package", "" + info.activityInfo.packageName);
				
				Hashtable<String, Object> hash = new Hashtable<String, Object>();
				hash.put("activity", info.activityInfo.name);
				hash.put("package", info.activityInfo.packageName);
				hash.put("appname", pm.getApplicationLabel(info.activityInfo.applicationInfo).toString());
				hash.put("res", info.activityInfo.loadIcon(pm));
				
				// Lower-casing with Locale.ENGLISH keeps matching independent of the device
				// language.
				String pk = info.activityInfo.packageName.toLowerCase(Locale.ENGLISH);

				boolean is_add = false;
				for(int i=0; i< is_added.length; i++)
				{
					if(is_added[i]==false)
					{
						if(pk.compareTo(package_info[i])==0 || pk.contains(package_info[i]))
						{
							is_added[i] = true;
							new_data_priority.set(i, hash);
							is_add = true;
							l.i("LOG_TAG", "pk!!: " + package_info[i] + "\n" + new_data_priority.size());
							break;
						}
					}
				}
				if(is_add == false)
				{
					new_data.add(hash);
				}

				l.i("LOG_TAG", "pk: " + pk.toString() );
			}
		}
		
		// Filled slots are appended in index order 0 to 9, then unmatched activities in query
		// order.
		int i = 0;
		for(boolean iter : is_added)
		{
			if(iter)
			{
				l.i("시간", "priority" + new_data_priority.get(i));
				data.add(new_data_priority.get(i));
			}
			i++;
		}
		
		for(Hashtable<String, Object> iter : new_data)
		{
			data.add(iter);
		}
		l.i("시간",(new Date().getTime()-time.getTime())+"");
	}
	
	// preview용 이미지를 캐쉬에 저장해서 사용
	void Send_Image(final int resid)
	{
		try
		{

			// Decodes the bundled drawable; an OutOfMemoryError here is caught below and leaves
			// ImageUri unset.
			Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), resid);
			String path = Environment.getExternalStorageDirectory().getAbsolutePath();
			
			MainActivity activity = (MainActivity)mContext;
			
			String filepath;

			if(isKorea)
			{
				// The file name depends on isKorea, so the Korean and English images are cached
				// separately.
				filepath = path + "/KangarooCam/" + "/" + "kangaroocam"  + ".png";
			}
			else
			{
				filepath = path + "/KangarooCam/" + "/" + "kangaroocam_en"  + ".png";
			}


			Date time = new Date();
			
			File photo = new File(filepath);
			
			// The image is written only when the file is missing; an existing file is reused
			// without being rewritten.
			if(!photo.exists())
			{
				SaveBitmapToFileCache(bm, filepath);
			}
			
			l.i("시간", "ShowSendIntent" + (new Date().getTime() - time.getTime()));

			// The authority string must match a FileProvider declared for the app, or
			// getUriForFile throws.
			ImageUri = FileProvider.getUriForFile( mContext, "com.renvitro.kangaroocam.fileprovider", new File(filepath));
		}
		catch (OutOfMemoryError e)
		{
			e.printStackTrace();
		}
		catch(RejectedExecutionException e)
		{
			e.printStackTrace();

			// On RejectedExecutionException, Send_Image is retried once after 5000 ms on a Handler
			// bound to the calling thread's looper; a further rejection schedules another retry.
			final Handler ani_Handler = new Handler();

			ani_Handler.postDelayed( new Runnable()
			{
				public void run()
				{
					Send_Image(resid);
					ani_Handler.removeCallbacks(this);
					ani_Handler.removeMessages(0);
				}
			}
					,
					5000
			);
		}
	}
	
	//이미지를 파일로 저장하는 코드
	private void SaveBitmapToFileCache(Bitmap bitmap, String strFilePath)
	{
		// Writes the bitmap as PNG; the quality value 100 has no effect for this lossless format.
		File fileCacheItem = new File(strFilePath);
		OutputStream out = null;
		
		l.i("캐쉬루캠 경로",""+strFilePath);

		try
		{
			fileCacheItem.createNewFile();
			out = new FileOutputStream(fileCacheItem);
			
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		catch (Exception e)
		{
			// Any failure, such as a missing parent directory making createNewFile throw, is only
			// printed and no file is produced.
			e.printStackTrace();
		}
		finally
		{
			try
			{
				// The stream is closed in finally whether or not compress succeeded.
				if(out != null)
				{
					out.close();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	// 공유 후 후기
	private void ShowReviewPopup()
	{
		// The "review_CheckValue" flag records that the review prompt has been shown.
		SharedPreferences sharedPref = mContext.getSharedPreferences("review_Check", mContext.MODE_PRIVATE);
		boolean showRecommend = sharedPref.getBoolean("review_CheckValue", false);
		
		if(showRecommend==false)
		{
			l.e("QQ","최초!!");
			// commit writes the flag synchronously before the dialog opens, so later calls find it
			// true and show nothing.
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putBoolean("review_CheckValue", true);
			editor.commit();
			((MainActivity)mContext).showDialog(KangaroocamDialog.CALL_REVIEW);
		}
	}

	private ResponseCallback<KakaoLinkResponse> callback;
	/**
	 * Field initializers run before the constructor body, so this map is built as soon as an
	 * instance is created.
	 */
	private Map<String, String>  serverCallbackArgs = getServerCallbackArgs();

	/**
	 * @return 서버 콜백 기능을 사용하기 위한 파라미터를 리턴한다.
	 */
	private Map<String, String> getServerCallbackArgs() {

		Map<String, String> callbackArgs = new HashMap<String, String>();
		callbackArgs.put("user_id", "1234");
		callbackArgs.put("title", "프로방스 자동차 여행 !@#$%");

		return callbackArgs;
	}

	/**
	 * Returns the Base64 (no-wrap) SHA digest of the first signature whose digest can be computed.
	 * It returns null when the package info is missing or no digest succeeds.
	 */
	public static String getKeyHash(final Context context) {
		PackageInfo packageInfo = Utility.getPackageInfo(context, PackageManager.GET_SIGNATURES);
		if (packageInfo == null)
			return null;

		// The loop returns on the first success, so later signatures are looked at only after a
		// NoSuchAlgorithmException.
		for (Signature signature : packageInfo.signatures) {
			try {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				// digest()는 한 번만 호출해야 같은 해시를 얻는다
				String keyHash = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
				Log.e("devlog","keyhash =   " + keyHash);
				return keyHash;
			} catch (NoSuchAlgorithmException e) {
				Log.w("devlog", "Unable to get MessageDigest. signature=" + signature, e);
			}
		}
		return null;
	}
}
