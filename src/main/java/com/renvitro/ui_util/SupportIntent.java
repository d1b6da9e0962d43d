/*
 * Activity that receives a pick, view or review intent, passes a rebuilt copy on to another
 * activity and finishes. onCreate shows a layout and then runs initializeByIntent, which returns
 * at once when there is no data URI. Otherwise it widens a cursor directory type to an image or
 * video wildcard and sends pick to ACTION_PICK and view or review to ACTION_VIEW. Both build a new
 * intent with flags from forwardedFlags, limit it to the package of the first matching activity,
 * start it and finish even if the start fails.
 */
package com.renvitro.ui_util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;

import java.util.List;

public class SupportIntent extends Activity {

	/**
	 * Review intents are forwarded the same way as ACTION_VIEW.
	 */
	public static final String ACTION_REVIEW = "com.android.camera.action.REVIEW";
	// the authority of this app's FileProvider (AndroidManifest.xml)
	private static final String FILE_PROVIDER = "com.renvitro.kangaroocam.fileprovider";

	Button btn = null; // 버튼

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main); // 메인 레이아웃 등록
		this.initializeByIntent();
		 
		l.i("TAG", "onCreate");
	}

	protected void onResume() {
		super.onResume();
		l.i("TAG", "onResume");
	}

	private void initializeByIntent() {

		Intent intent = getIntent();
		l.i("TAG", "intent" + intent);
		String action = intent.getAction();
		Uri uri = intent.getData();
		String type = intent.getType();
		l.i("TAG", " intent.getData()" + intent.getData());
		l.i("TAG", " intent.getType()" + intent.getType());

		// Without a data URI nothing is forwarded and the activity is not finished here.
		if (uri == null)
			return;

		if (type != null && type.startsWith("vnd.android.cursor.dir/")) {
			if (type.endsWith("/image")) {
				intent.setDataAndType(uri, "image/*");
			}
			if (type.endsWith("/video")) {
				intent.setDataAndType(uri, "video/*");
			}
		}

		// Actions compare case-insensitively; any other action forwards nothing.
		if (Intent.ACTION_PICK.equalsIgnoreCase(action)) {
			ACTION_PICK(intent);
			l.i("TAG", "ACTION_PICK");
		} else if (Intent.ACTION_VIEW.equalsIgnoreCase(action)
				|| ACTION_REVIEW.equalsIgnoreCase(action)) {
			ACTION_VIEW(intent);
			l.i("TAG", "ACTION_VIEW");
		}
	}
	
	public void ACTION_VIEW(Intent intent) {
		Intent intent_view = new Intent();
		// All incoming flags carry over except the URI grant flags, so this forward grants no URI
		// access of its own; only a sender's read grant for its own content goes on.
		intent_view.setFlags(forwardedFlags(intent));
		intent_view.setDataAndType(intent.getData(), intent.getType());
		intent_view.setAction(Intent.ACTION_VIEW);

		List<ResolveInfo> activities = getPackageManager()
				.queryIntentActivities(intent_view,
						PackageManager.GET_META_DATA);
		// Resolution is limited to the first matching activity's package; with no match the intent
		// stays open to any handler.
		if (!activities.isEmpty())
			intent_view.setPackage(activities.get(0).activityInfo.packageName);

		l.i("TAG", "intent_view" + intent_view);
		// A failed start is only logged, and finish runs either way.
		try {
			startActivity(intent_view);
		} catch (ActivityNotFoundException e) {
			l.i("TAG", "no activity for " + intent_view);
		}
		finish();
	}

	private static int forwardedFlags(Intent intent) {
		// E.g. incoming read and write grants on content from another authority give read only; on
		// this app's provider authority, or with no data, neither grant is kept.
		int flags = intent.getFlags()
				& ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
						| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		// A read grant that the sender gave for its content goes on with it, so the target can
		// open it; this app's own files get none.
		if (intent.getData() != null && !FILE_PROVIDER.equals(intent.getData().getAuthority()))
			flags |= intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION;
		return flags;
	}

	public void ACTION_PICK(Intent intent) {
		Intent intent_view = new Intent();
		// Pick intents follow the same flag rule as view intents.
		intent_view.setFlags(forwardedFlags(intent));
		intent_view.setDataAndType(intent.getData(), intent.getType());
		intent_view.setAction(Intent.ACTION_PICK);

		List<ResolveInfo> activities = getPackageManager()
				.queryIntentActivities(intent_view,
						PackageManager.GET_META_DATA);
		if (!activities.isEmpty())
			intent_view.setPackage(activities.get(0).activityInfo.packageName);

		l.i("TAG", "intent_view" + intent_view);
		try {
			startActivity(intent_view);
		} catch (ActivityNotFoundException e) {
			l.i("TAG", "no activity for " + intent_view);
		}
		finish();
	}

}
