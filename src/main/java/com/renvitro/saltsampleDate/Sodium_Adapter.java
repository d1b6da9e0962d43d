/*
 * Binds Sodium records to list_center_row rows that show the menu and sodium text. A tap on either
 * text reports the row's item through onTextViewClickListener, and the delete button reports it
 * through onButtonClickListener. Both callbacks are optional: while one is null, its taps do
 * nothing. The handlers read the callback field when the click happens, so a callback set after
 * the rows are drawn still receives later clicks.
 */
package com.renvitro.saltsampleDate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renvitro.kangaroocam.R;

import java.util.List;

// ArrayAdapter 이용 나트륨 기록 목록 어댑터
public class Sodium_Adapter extends ArrayAdapter<Sodium> {

	private onTextViewClickListener tvAdptCallback = null;
	private onButtonClickListener adptCallback = null;
	Context context;
    /**
     * This is the same list given to the ArrayAdapter superclass, so getItem reads from it.
     */
    List<Sodium> list;

	public Sodium_Adapter(Context context, int resourceId, List<Sodium> objects) {
		super(context, resourceId, objects);
		this.context = context;
        this.list  = objects;
	}

	public interface onTextViewClickListener {
		public void onTextViewClick(Sodium item);
	}

	public void setOnTextViewClickListener(onTextViewClickListener callback) {
		this.tvAdptCallback = callback;
	}

	public interface onButtonClickListener {
		public void onButtonClick(Sodium item);
	}

	public void setOnButtonClickListener(onButtonClickListener callback){
		this.adptCallback = callback;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and only a missing one is inflated.
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_center_row, parent, false);
		}
		
		// The item is captured as final so each click handler reports the record bound at this
		// position.
		final Sodium item = getItem(position);
		TextView tvMenu = (TextView) convertView.findViewById(R.id.tvRecordedMenu);
		TextView tvSodium = (TextView) convertView.findViewById(R.id.tvRecordedSodium);

        if (item != null) {
			// Handlers are set again on every bind, so a recycled row never reports the record it
			// showed before.
			tvMenu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (tvAdptCallback != null)
						tvAdptCallback.onTextViewClick(item);
				}
			});

			tvSodium.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (tvAdptCallback != null)
						tvAdptCallback.onTextViewClick(item);
				}
			});

            Button del = (Button) convertView.findViewById(R.id.btnDel);
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adptCallback != null)
					    adptCallback.onButtonClick(item);
                }
            });
        }

		tvMenu.setText(item.getMenu());
		tvSodium.setText(item.getSodium());
		
		return convertView;
	}
}
