/*
 * Supplies a fixed list of four product rows. Each row shows the Korean name from NameList_kr,
 * while getDevice returns the English name at the same position. The row count comes from
 * ImageIDlist's length, so the three arrays must keep the same length and order. Each new row
 * plays a click animation when touched, and recycled rows only have their text reset through the
 * tagged holder.
 */
package iot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvitro.kangaroocam.R;

import selratix.ProductList;

public class iotadapter_2 extends BaseAdapter {

	Context mContext;

	int[] ImageIDlist = { R.drawable.default_banner_3,
			R.drawable.default_banner_2, R.drawable.ceilinglight, R.drawable.ceilinglight };

	String[] NameList = { ProductList.LANTERN, ProductList.STAND, ProductList.CEILINGLIGHT, ProductList.MOODLIGHT };

	String[] NameList_kr = { ProductList.LANTERN_KR, ProductList.STAND_KR, ProductList.CEILINGLIGHT_KR, ProductList.MOODLIGHT_KR };

	public iotadapter_2(Context context) {
		mContext = context;
	}

	public int getCount() {
		return ImageIDlist.length;
	}

	/**
	 * No item objects are kept, so callers use getDevice to get a row's name.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public String getDevice(int position) {

		return NameList[position];
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// 새롭게 보여줄 뷰가 없으면 새로만든다.

			final View View_ViewForinitiating = LayoutInflater.from(mContext)
					.inflate(R.layout.iotlist_item_2, null);
			holder = new ViewHolder();

			holder.text = (TextView) View_ViewForinitiating
					.findViewById(R.id.iot_item_text);

			holder.text.setText(NameList_kr[position]);

			// 태그를 달아놓자
			View_ViewForinitiating.setTag(holder);

			// Returning false leaves the touch unconsumed, so the list's own click handling still
			// runs after the animation starts.
			View_ViewForinitiating.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) { 
					View_ViewForinitiating.startAnimation(AnimationUtils
							.loadAnimation(mContext, R.anim.click_ani));
					return false;
				}
			});
			return View_ViewForinitiating;
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.text.setText(NameList_kr[position]);
			return convertView;
		}

	}

	ViewHolder holder;

	// 이런 뷰가 리스트뷰에 들어갈 뷰다.
	public class ViewHolder {
		TextView text;
	}
}
