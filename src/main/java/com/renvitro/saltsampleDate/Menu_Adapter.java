/*
 * Binds Menu items to list_menu_row views, and reuses a recycled row when the list passes one in.
 * Each bound row's menu area gets a click listener that hands its Menu to one optional callback
 * set through setOnButtonClickListener. Clicks that arrive before a callback is set are ignored.
 */
package com.renvitro.saltsampleDate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitro.kangaroocam.R;

import java.util.List;

public class Menu_Adapter extends ArrayAdapter<Menu> {

    public interface onButtonClickListener {
        public void onButtonClick(Menu item);
    }

    /**
     * Null until a listener is registered; each click checks it again, so a listener set later
     * still takes effect on rows already shown.
     */
    private onButtonClickListener adptCallback = null;

    List<Menu> list;
    Context context;

    public Menu_Adapter(Context context, int resource, List<Menu> objects) {
        super(context, resource, objects);
        this.context = context;
        this.list = objects;
    }

    public void setOnButtonClickListener(onButtonClickListener callback) {
        adptCallback = callback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when no recycled view is offered; otherwise the old row's text views are
        // overwritten below.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater)getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.list_menu_row, parent, false);
        }
        // The item comes from the list passed to the constructor, through ArrayAdapter.
        final Menu m = getItem(position);
        TextView tv_DBMenu = (TextView) convertView.findViewById(R.id.tvDBMenu);
        TextView tv_DBSalinity = (TextView) convertView.findViewById(R.id.tvDBSalinity);
        TextView tv_DBSodium = (TextView) convertView.findViewById(R.id.tvDBSodium);
        if(m!=null) {
            LinearLayout ll_Menu = (LinearLayout) convertView.findViewById(R.id.llMenu);
            // A fresh listener replaces any listener left on a recycled row, so a click reports
            // the item now bound at this position.
            ll_Menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(adptCallback == null) return;
                    adptCallback.onButtonClick(m);
                }
            });
        }
        tv_DBMenu.setText(m.getMenu());
        tv_DBSalinity.setText(m.getSalinity());
        tv_DBSodium.setText(m.getSodium());

        return convertView;
    }
}
