/*
 * Searches menus by keyword and lists the matches, or starts a direct entry. The Search button
 * starts a new SearchingMenuAsynkTask. Its doInBackground fetches results through XMLParser and
 * sorts the outcome into a code: 901 for results, 902 for none and 903 for a connection failure.
 * onPostExecute then reads that code on the UI thread and either fills the ListView with Menu rows
 * or shows a message in tvSearchResult. Both the direct-entry views and a row's button open
 * RecordResultActivity, and each first adds this activity to SalimeterActivity.actList.
 */
package com.renvitro.saltsampleDate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvitro.kangaroocam.R;

import java.util.ArrayList;
import java.util.HashMap;

// 메뉴 검색 구현 액티비티
public class SearchingMenuActivity extends Activity implements View.OnClickListener {
	Context mContext;
	Activity mActivity;
	EditText etSrh;
	Button btnSrh;
	LinearLayout llDirect;
	TextView tvDirect;
	private SearchingMenuAsynkTask SMTask;
	/**
	 * A new list is made for each search in doInBackground, filled in onPostExecute and handed to
	 * a new Menu_Adapter.
	 */
	ArrayList<Menu> list = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searching_screen);
		mContext = this;
		mActivity = this;
		btnSrh = (Button) findViewById(R.id.btnSearch);
		btnSrh.setOnClickListener(this);
		etSrh = (EditText) findViewById(R.id.etSearch);

		llDirect = (LinearLayout) findViewById(R.id.llDirect);
		llDirect.setOnClickListener(this);

		tvDirect = (TextView) findViewById(R.id.tvDirect);
		tvDirect.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnSearch) {
			SMTask = new SearchingMenuAsynkTask();
			// Argument 1 selects the only branch in doInBackground; any other value leaves the
			// result null and mode_idx unmatched, so onPostExecute would only dismiss the dialog.
			SMTask.execute(1);
			ImageView ivSearchDefault = (ImageView) findViewById(R.id.ivSearhDefault);
			// The placeholder image is hidden once the first search starts and is never shown
			// again here.
			ivSearchDefault.setVisibility(View.INVISIBLE);
		}

		if (v.getId() == R.id.tvDirect || v.getId() == R.id.llDirect) {
			SalimeterActivity.actList.add(this);

			Intent intent = new Intent(SearchingMenuActivity.this, RecordResultActivity.class);
			// Mode "2" marks direct entry with no prefilled values, while a search row sends mode
			// "1" with menu, salinity and sodium.
			intent.putExtra("mode", "2");
			startActivity(intent);
		}
	}

	// 비동기 방식의 작업
	public class SearchingMenuAsynkTask extends AsyncTask<Integer, Integer, ArrayList<HashMap<String, String>>> {
		int mode_idx;
		/**
		 * A task instance runs only once, so each click builds a fresh task and its own loading
		 * dialog.
		 */
		Dialog asyncDialog = new Dialog(SearchingMenuActivity.this, R.style.LoadingDialog);
		TextView tvSearchResult;
		ListView lv;

		/**
		 * The constructor runs on the UI thread inside onClick, so the result views are looked up
		 * here rather than in the background.
		 */
		public SearchingMenuAsynkTask(){
			tvSearchResult = (TextView) findViewById(R.id.tvSearchResult);
			lv = (ListView) findViewById(R.id.lvMenu);
		}

		@Override
		protected void onPreExecute() {
			asyncDialog.setCancelable(true);
			asyncDialog.addContentView(new ProgressBar(SearchingMenuActivity.this), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			asyncDialog.show();
		}

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(Integer... args) {
			mode_idx = args[0];
			ArrayList<HashMap<String, String>> xml = null;

			if (mode_idx == 1) {	// 메인 작업
				list = new ArrayList<Menu>();
				XMLParser pr = new XMLParser();
				String mode = "2";
				xml = pr.getMenuData(mode, etSrh.getText().toString());
					
				// Example: 3 maps give 901 and 0 maps give 902. A single map with "internet" set
				// to "0" is XMLParser's failure marker and gives 903, while a single map without
				// that key is one real result and gives 901.
				if (xml.size() > 0 && xml.size() != 1) {
					mode_idx = 901;
				} else if (xml.size() == 0) {
					mode_idx = 902;
				} else if (xml.size() == 1) {
					if (xml.get(0).get("internet") != null) {
						if (xml.get(0).get("internet").equals("0")) mode_idx = 903;
						else mode_idx = 901;
					} else mode_idx = 901;
				}
			}

			return xml;
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> res) {
			super.onPostExecute(res);
			if (mode_idx == 901) {
				// Visibility is swapped only when the message is showing, so repeated successful
				// searches leave the list visible.
				if (tvSearchResult.getVisibility() == View.VISIBLE) {
					lv.setVisibility(View.VISIBLE);
					tvSearchResult.setVisibility(View.INVISIBLE);
				}

				// Each row gets display suffixes; for example, salinity " 0.85" becomes "0.85%"
				// after spaces are removed, and sodium "340" becomes "340mg".
				for (int i=0; i<res.size(); i++) {
					list.add(new Menu(res.get(i).get("menu"),
									  res.get(i).get("salinity").replace(" ", "") + "%",
									  res.get(i).get("sodium") + "mg"));
				}

				Menu_Adapter adapter = new Menu_Adapter(mContext, R.layout.list_menu_row, list);
				lv.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				
				adapter.setOnButtonClickListener(new Menu_Adapter.onButtonClickListener() {
					@Override
					public void onButtonClick(Menu item) {
						SalimeterActivity.actList.add(mActivity);

						Intent intent = new Intent(mContext, RecordResultActivity.class);
						intent.putExtra("mode", "1");
						intent.putExtra("menu", item.getMenu());
						// The suffixes added above are stripped again, so RecordResultActivity
						// receives bare numbers such as "0.85" and "340".
						intent.putExtra("salinity", item.getSalinity().replace("%", ""));
						intent.putExtra("sodium", item.getSodium().replace("mg", ""));
						startActivity(intent);
					}
				});
			} else if (mode_idx == 902) {
				if (lv.getVisibility() == View.VISIBLE) {
					lv.setVisibility(View.INVISIBLE);
					tvSearchResult.setVisibility(View.VISIBLE);
				}

				// The no-results message quotes the keyword that is currently in the search box.
				tvSearchResult.setText("'" + etSrh.getText() + "'에 대한\n검색 결과가 없습니다.");
			} else if (mode_idx == 903) {
				if (lv.getVisibility() == View.VISIBLE) {
					lv.setVisibility(View.INVISIBLE);
					tvSearchResult.setVisibility(View.VISIBLE);
				}

				tvSearchResult.setText("인터넷 연결 상태가 고르지 않습니다.");
			}

			// The dialog is dismissed after every outcome, including an unmatched mode_idx.
			asyncDialog.dismiss();
		}
	}
}
