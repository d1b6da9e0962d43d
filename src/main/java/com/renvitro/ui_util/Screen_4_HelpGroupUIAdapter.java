/*
 * Builds a collapsible help list in a GridView. Even positions are question rows, each followed by
 * its answer row, and one blank row closes the list. getCount sets the row count from
 * MainActivity's language flag. getView sizes each new or recycled row and passes it to Setview,
 * which fills the text from string resources and shows an answer row only under the open question.
 * A question click updates the shared CheckPos and calls notifyDataSetChanged so every visible row
 * is rebound, and isFocus makes the next bind of the opened question scroll it to the top once.
 */
package com.renvitro.ui_util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;

public class Screen_4_HelpGroupUIAdapter extends BaseAdapter {
	private Context mContext = null;
	/**
	 * Number of question and answer rows, assigned only in getCount; Setview compares positions
	 * against it, so it holds a real value only after getCount has run.
	 */
	private int ITEM_COUNT ;
	
	private int ItemSizeW = 0, ItemSizeH = 0, SubItemSizeH = 0;
	int devX = 0, devY = 0;
	/**
	 * Position of the open question, or -1 when none is open; -1 + 1 = 0 is an even question row,
	 * so no answer row matches it.
	 */
	private int CheckPos = -1;
	/**
	 * Set when a question is opened and cleared once getView has scrolled to that question, so the
	 * scroll happens a single time.
	 */
	private boolean isFocus = false;
	private GridView ThisView = null;
	public Screen_4_HelpGroupUIAdapter(Context c, GridView me) {
		ThisView = me;
		mContext = c;
		SetItemSize();
		
	}


	/**
	 * 그리드 아이템 크기 설정
	 */
	public void SetItemSize() {
		// The context is cast to MainActivity, so the adapter must be created with that activity
		// or this throws ClassCastException.
		devX = ((MainActivity) mContext).DeviceSizeX;
		devY = ((MainActivity) mContext).DeviceSizeY;
		ItemSizeW = devX;
		// Question rows are 8.8% and answer rows 15% of the device height; for devY = 1920 that
		// gives (int)168.96 = 168 px and 288 px.
		ItemSizeH  = (int) ((float)devY * 0.088f);
		SubItemSizeH  = (int) ((float)devY * 0.15f);
		l.i("사이즈x", ItemSizeW+"");
		l.i("사이즈y", ItemSizeH+"");
	}

	@Override
	public int getCount() {
		if(MainActivity.isKRLanguege){
			// Korean has 17 question and answer pairs, which is 34 rows. Other languages have 15
			// pairs, 30 rows, so positions 30 to 33 are never bound there.
			ITEM_COUNT = 17*2;
		}else{
			ITEM_COUNT = 15*2;}
		// The extra row is the trailing blank one; with 34 rows it sits at position 34.
		return ITEM_COUNT+1;
	}

	@Override
	public Object getItem(int postition) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			LayoutInflater vi;
			vi = LayoutInflater.from(mContext);

			// The view is inflated with a null parent, so the root's XML layout params are not
			// applied; the explicit setLayoutParams below supplies the size.
			convertView = vi.inflate(R.layout.help_list_item, null);

			RelativeLayout rela = (RelativeLayout) convertView
					.findViewById(R.id.help_parrent);
			TextView text = (TextView) convertView.findViewById(R.id.help_text);
			ImageView image = (ImageView) convertView
					.findViewById(R.id.help_image);

			// 아이템 크기 설정
			if (position % 2 == 0)
				rela.setLayoutParams(new LinearLayout.LayoutParams(ItemSizeW,ItemSizeH));
			else
				rela.setLayoutParams(new LinearLayout.LayoutParams(ItemSizeW,SubItemSizeH));

			// The position is stored as a tag so HelpItemClick can tell which question was tapped.
			text.setTag(position);
			image.setTag(position);

			Setview(rela, text, image, position);
			// smoothScrollToPositionFromTop needs API 11, which is why this check is here.
			if(Build.VERSION.SDK_INT >= 11)
				if(position == CheckPos&&isFocus){
					// Clearing the flag keeps later rebinds, such as scrolling past this row, from
					// jumping back to it.
					ThisView.smoothScrollToPositionFromTop(CheckPos, 0);
					isFocus = false;
				}

			return convertView;
		} else {
			// A recycled row may last have shown the other row type, so size, tags, visibility and
			// listeners are all set again here.
			RelativeLayout rela = (RelativeLayout) convertView
					.findViewById(R.id.help_parrent);
			TextView text = (TextView) convertView.findViewById(R.id.help_text);
			ImageView image = (ImageView) convertView
					.findViewById(R.id.help_image);

			// 아이템 크기 설정
			if (position % 2 == 0)
				rela.setLayoutParams(new LinearLayout.LayoutParams(ItemSizeW,ItemSizeH));
			else
				rela.setLayoutParams(new LinearLayout.LayoutParams(ItemSizeW,SubItemSizeH));

			text.setTag(position);
			image.setTag(position);

			Setview(rela, text, image, position);
			if(Build.VERSION.SDK_INT >= 11)
				if(position == CheckPos&&isFocus){
					ThisView.smoothScrollToPositionFromTop(CheckPos, 0);
					isFocus = false;
				}

			return convertView;
		}	
	}

	public void Setview(RelativeLayout rela, TextView text, ImageView image,int position) {

		// Blank trailing row: white background, empty text, no image and no click handling.
		if(position>=ITEM_COUNT){
			rela.setBackgroundColor(Color.parseColor("#ffffff"));

			image.setOnClickListener(null);
			text.setOnClickListener(null);
			text.setText("");
			text.setVisibility(View.VISIBLE);
			image.setVisibility(View.GONE);
			rela.setVisibility(View.VISIBLE);
			return;}
		// The string resource follows position / 2 + 1, with even positions taking the question
		// and odd positions the answer; for example, position 5 gives help_3_answer with the app
		// name appended.
		if (position == 0)
			text.setText(mContext.getString(R.string.help_1));
		else if (position == 1)
			text.setText(mContext.getString(R.string.help_1_answer));
		else if (position == 2)
			text.setText(mContext.getString(R.string.help_2));
		else if (position == 3)
			text.setText(mContext.getString(R.string.help_2_answer));
		else if (position == 4)
			text.setText(mContext.getString(R.string.help_3));
		else if (position == 5)
			text.setText(mContext.getString(R.string.help_3_answer)+"KangarooCam");
		else if (position == 6)
			text.setText(mContext.getString(R.string.help_4));
		else if (position == 7)
			text.setText(mContext.getString(R.string.help_4_answer));
		else if (position == 8)
			text.setText(mContext.getString(R.string.help_5));
		else if (position == 9)
			text.setText(mContext.getString(R.string.help_5_answer));
		else if (position == 10)
			text.setText(mContext.getString(R.string.help_6));
		else if (position == 11)
			text.setText(mContext.getString(R.string.help_6_answer));
		else if (position == 12)
			text.setText(mContext.getString(R.string.help_7));
		else if (position == 13)
			text.setText(mContext.getString(R.string.help_7_answer));
		else if (position == 14)
			text.setText(mContext.getString(R.string.help_8));
		else if (position == 15)
			text.setText(mContext.getString(R.string.help_8_answer));
		else if (position == 16)
			text.setText(mContext.getString(R.string.help_9));
		else if (position == 17)
			text.setText(mContext.getString(R.string.help_9_answer));
		else if (position == 18)
			text.setText(mContext.getString(R.string.help_10));
		else if (position == 19)
			text.setText(mContext.getString(R.string.help_10_answer));
		else if (position == 20)
			text.setText(mContext.getString(R.string.help_11));
		else if (position == 21)
			text.setText(mContext.getString(R.string.help_11_answer));
		else if (position == 22)
			text.setText(mContext.getString(R.string.help_12));
		else if (position == 23)
			text.setText(mContext.getString(R.string.help_12_answer));
		else if (position == 24)
			text.setText(mContext.getString(R.string.help_13));
		else if (position == 25)
			text.setText(mContext.getString(R.string.help_13_answer));
		else if (position == 26)
			text.setText(mContext.getString(R.string.help_14));
		else if (position == 27)
			text.setText(mContext.getString(R.string.help_14_answer));
		else if (position == 28)
			text.setText(mContext.getString(R.string.help_15));
		else if (position == 29)
			text.setText(mContext.getString(R.string.help_15_answer));
		else if (position == 30)
			text.setText(mContext.getString(R.string.help_16));
		else if (position == 31)
			text.setText(mContext.getString(R.string.help_16_answer));
		else if (position == 32)
			text.setText(mContext.getString(R.string.help_17));
		else if (position == 33)
			text.setText(mContext.getString(R.string.help_17_answer));
	

		if (position % 2 == 0) {
			// The arrow image shows whether this question is currently open.
			if (position == CheckPos)
				image.setImageResource(R.drawable.help_item_open);
			else
				image.setImageResource(R.drawable.help_item_close);

			image.setOnClickListener(HelpItemClick);
			text.setOnClickListener(HelpItemClick);

			// The left padding, 18% of the row width, leaves room for the arrow; with a width of
			// 1080 this is (int)194.4 = 194 px.
			text.setPadding((int) ((float) ItemSizeW * 0.18f), 0, 0, 0);
			text.setVisibility(View.VISIBLE);
			rela.setVisibility(View.VISIBLE);
			image.setVisibility(View.VISIBLE);
		} else {

			rela.setBackgroundResource(R.drawable.help_item_blank);
			// An answer is shown only directly under the open question; for example, CheckPos 4
			// shows position 5. All other answer rows are set to GONE.
			if (position == CheckPos+1) {
				l.i("도움말1", CheckPos+"");
				rela.setVisibility(View.VISIBLE);
				text.setVisibility(View.VISIBLE);
				image.setVisibility(View.GONE);
			} else {
				l.i("도움말2", CheckPos+"");
				rela.setVisibility(View.GONE);
				text.setVisibility(View.GONE);
				image.setVisibility(View.GONE);
			}
			
			text.setPadding(20, 0, 0, 0);
			// The listeners are removed because a recycled view may still carry the question
			// listeners from an earlier binding.
			image.setOnClickListener(null);
			text.setOnClickListener(null);

		}

	}

	public View.OnClickListener HelpItemClick = new View.OnClickListener() {
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		public void onClick(View v) {
			int pos = (Integer) v.getTag();
			// Tapping the open question closes it. Tapping another question opens that one and
			// closes the previous one, since only one CheckPos is kept.
			if (pos == CheckPos) {
				CheckPos = -1;
				l.i("도움말 클릭1", pos + "");
			} else {
				CheckPos = pos;
				isFocus = true;
				l.i("도움말 클릭2", pos + "");
			}
			
			// Rebinds every visible row so the arrows and the answer visibility follow the new
			// CheckPos.
			notifyDataSetChanged();
		}
	};

}
