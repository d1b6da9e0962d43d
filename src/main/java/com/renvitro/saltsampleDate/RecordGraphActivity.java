/*
 * Plots sodium totals with a GraphDrawing and picks the data from the launching intent's "dist"
 * extra. 5 shows the last five days, 50 the last twelve months, and 51 one menu's records passed
 * in as extras. onCreate returns to SalimeterActivity when its database check fails; otherwise it
 * starts RecordGraph, which reads the extras and menu list in the background and then builds the
 * graph on the UI thread. Switching mode never redraws this instance: the activity is added to
 * SalimeterActivity.actList, a new RecordGraphActivity is started with new extras, and this one
 * finishes. Data access goes through the static SalimeterActivity.mContext, cast to
 * SalimeterActivity.
 */
package com.renvitro.saltsampleDate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.renvitro.kangaroocam.R;
import com.renvitro.ui_util.NoneDelayToastMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class RecordGraphActivity extends Activity implements View.OnClickListener {

    Button btnGraphCal, btnGraphLF, btnGraphMonth, btnGraphMenu;
    /**
     * Graph mode from the intent (5 days, 50 months, 51 per menu); it stays 0 until doInBackground
     * runs.
     */
    int dist;
    /**
     * End date of the plotted range; every relaunch passes it on unchanged.
     */
    Date mDate;
    RecordGraph task;

    /**
     * True only when selectMenuList returned at least one entry; it gates the menu button.
     */
    boolean bMenu = false;
    /**
     * Choices shown by getMenuList, in selectMenuList order.
     */
    String[] sMenu;
    AlertDialog alert = null;
    NoneDelayToastMessage msg_Util;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.graph_screen);
        msg_Util = new NoneDelayToastMessage(this);
        // When the check fails, the graph is never built, the buttons keep no listeners, and the
        // user is sent back to SalimeterActivity.
        if (!((SalimeterActivity) SalimeterActivity.mContext).existDB()) {
            msg_Util.toastShow(NoneDelayToastMessage.MIDDLE, "데이터가 변경되었습니다.", 3000);
            Intent intent = new Intent(this, SalimeterActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            btnGraphCal = (Button) findViewById(R.id.btnGraphCal);
            btnGraphCal.setOnClickListener(this);

            btnGraphLF = (Button) findViewById(R.id.btnGraphLF);
            btnGraphLF.setOnClickListener(this);

            btnGraphMonth = (Button) findViewById(R.id.btnGraphMonth);
            btnGraphMonth.setOnClickListener(this);

            btnGraphMenu = (Button) findViewById(R.id.btnGraphMenu);
            btnGraphMenu.setOnClickListener(this);

            task = new RecordGraph();
            task.execute();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnGraphCal) {
            // The calendar button passes record=false and the current date, and unlike the range
            // buttons it does not finish this activity.
            SalimeterActivity.actList.add(this);
            Intent intent = new Intent(this, CalendarActivity.class);
            intent.putExtra("record", false);
            intent.putExtra("date", mDate);
            startActivity(intent);
        }
        if (v.getId() == R.id.btnGraphLF) {
            // Pressing the range that is already shown does nothing.
            if(dist!=5) {
                SalimeterActivity.actList.add(this);
                Intent intent = new Intent(this, RecordGraphActivity.class);
                intent.putExtra("date", mDate);
                intent.putExtra("dist", 5);
                startActivity(intent);
                finish();
            }
        }
        if (v.getId() == R.id.btnGraphMonth) {
            if(dist!=50) {
                SalimeterActivity.actList.add(this);
                Intent intent = new Intent(this, RecordGraphActivity.class);
                intent.putExtra("date", mDate);
                intent.putExtra("dist", 50);
                startActivity(intent);
                finish();
            }
        }
        if (v.getId() == R.id.btnGraphMenu) {
            if(bMenu) {
                getMenuList();
            } else {
                msg_Util.toastShow(NoneDelayToastMessage.MIDDLE, "등록된 메뉴가 없습니다.", 3000);
            }
        }
    }

    /**
     * Walks back from date and fills the array from its last index, so index 0 is the oldest
     * period. For example, days 5 ending on the 10th gives totals for the 6th through the 10th.
     * Any count up to 31 is treated as days, 50 means the twelve months ending in date's month,
     * and other counts return null.
     */
    public float[] getData(Date date, int days) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(date);
        SimpleDateFormat yearFormat = new SimpleDateFormat("yy");
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
        float data[] = null;
        if (days <= 31) {
            data = new float[days];
            for (int i = days - 1; i >= 0; i--) {
                Date dt = mCalendar.getTime();
                String year = yearFormat.format(dt);
                String month = monthFormat.format(dt);
                String day = dayFormat.format(dt);
                // Keys are built as yy-MM-dd, and months below as yy-MM, for the SalimeterActivity
                // sum queries.
                String yymmdd = year + "-" + month + "-" + day;
                data[i] = ((SalimeterActivity) SalimeterActivity.mContext).sumOfDayData(yymmdd);
                mCalendar.add(Calendar.DAY_OF_MONTH, -1);
            }
        } else if (days == 50) {
            data = new float[12];
            for (int i = 11; i >= 0; i--) {
                Date dt = mCalendar.getTime();
                String year = yearFormat.format(dt);
                String month = monthFormat.format(dt);
                String yymm = year + "-" + month;
                data[i] = ((SalimeterActivity) SalimeterActivity.mContext).sumOfMonthData(yymm);
                mCalendar.add(Calendar.MONTH, -1);
            }
            ((SalimeterActivity) SalimeterActivity.mContext).closeDB();
        }
        return data;
    }

    /**
     * Returns six labels from top to bottom, ending at 0. GraphDrawing treats label[0] as the
     * scale maximum. Maxima up to 1500 get the 1500 scale, up to 3000 the 3000 scale, and anything
     * larger a rounded scale.
     */
    public float[] getVerLabels(float[] data) {
        float[] label = null;
        float max = getMax(data);
        String maxStr = String.valueOf((int) max);
        if (max > 3000) {
            int length = maxStr.length();
            // Rounds up on the two leading digits: 4321 has 4 digits, 4321 / 100 = 43.21, ceil
            // gives 44, so the max is 4400 with interval 880 and the labels are 4400, 3520, 2640,
            // 1760, 880, 0.
            float num = (float) Math.ceil((float) (max / Math.pow(10, length - 2)));
            max = (float) (num * Math.pow(10, length - 2));
            int interval = (int) (max / 5);
            label = new float[6];
            for (int i = 0; i <6; i++) {
                label[i] = max - interval * i;
            }
        } else if (max > 1500 && max <= 3000) {
            label = new float[]{3000, 2400, 1800, 1200, 600, 0};
        } else {
            label = new float[]{1500, 1200, 900, 600, 300, 0};
        }
        return label;
    }

    /**
     * Linear scan; an empty array returns Integer.MIN_VALUE, which falls through to the 1500
     * scale.
     */
    public float getMax(float[] data) {
        float max = Integer.MIN_VALUE;
        for (int i = 0; i < data.length; i++) {
            if (data[i] > max) max = data[i];
        }
        return max;
    }

    /**
     * Follows the same backward walk as getData, so labels line up with values index for index. It
     * gives the two-digit day for up to 31 days, the two-digit month for 50, and null otherwise.
     */
    public String[] getDate(Date date, int days) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(date);
        String[] label = null;
        if (days <= 31) {
            SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
            label = new String[days];
            for (int i = days - 1; i >= 0; i--) {
                Date dt = mCalendar.getTime();
                label[i] = dayFormat.format(dt);
                mCalendar.add(Calendar.DAY_OF_MONTH, -1);
            }
        } else if (days == 50) {
            SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
            label = new String[12];
            for (int i = 11; i >= 0; i--) {
                Date dt = mCalendar.getTime();
                label[i] = monthFormat.format(dt);
                mCalendar.add(Calendar.MONTH, -1);
            }
        }
        return label;
    }

    /**
     * Loading task: it shows a spinner dialog, reads intent extras and the menu list off the UI
     * thread, then builds the graph and dismisses the dialog.
     */
    private class RecordGraph extends AsyncTask<Void, Void, Void> {

        Dialog asyncDialog = new Dialog(RecordGraphActivity.this, R.style.LoadingDialog);
        ArrayList<String> menu = new ArrayList<String>();
        Intent intent;

        @Override
        protected Void doInBackground(Void... params) {
            intent = getIntent();
            // These activity fields are filled here, so onPostExecute and later button clicks read
            // the values from the intent.
            mDate = (Date) intent.getExtras().get("date");
            dist = intent.getExtras().getInt("dist");
            menu = ((SalimeterActivity) SalimeterActivity.mContext).selectMenuList();
            return null;
        }

        @Override
        protected void onPreExecute() {
            asyncDialog.setCancelable(true);
            asyncDialog.addContentView(new ProgressBar(RecordGraphActivity.this), new ViewGroup.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            asyncDialog.show();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // With an empty menu list, sMenu stays unset and the menu button only shows a toast.
            if (menu.size() > 0) {
                bMenu = true;
                sMenu = new String[menu.size()];
                for (int i = 0; i < menu.size(); i++) {
                    // Blank menu names get a visible "Empty" placeholder in the choice dialog.
                    if (menu.get(i).equals("")) {
                        sMenu[i] = "Empty";
                    } else {
                        sMenu[i] = menu.get(i);
                    }
                }
            }
            // The active mode's button gets the colored background and the other two get the plain
            // one.
            if (dist == 5) {
                btnGraphLF.setBackgroundResource(R.drawable.rounded_colored);
                btnGraphMonth.setBackgroundResource(R.drawable.rounded);
                btnGraphMenu.setBackgroundResource(R.drawable.rounded);
                float datas[] = getData(mDate, dist);
                float vlabels[] = getVerLabels(datas);
                String hlabels[] = getDate(mDate, dist);
                GraphDrawing view = new GraphDrawing(RecordGraphActivity.this, datas, hlabels, vlabels);
                LinearLayout llGraph = (LinearLayout) findViewById(R.id.llGraph);
                llGraph.addView(view);
            } else if (dist == 50) {
                btnGraphLF.setBackgroundResource(R.drawable.rounded);
                btnGraphMonth.setBackgroundResource(R.drawable.rounded_colored);
                btnGraphMenu.setBackgroundResource(R.drawable.rounded);
                float datas[] = getData(mDate, dist);
                float vlabels[] = getVerLabels(datas);
                String hlabels[] = getDate(mDate, dist);
                GraphDrawing view = new GraphDrawing(RecordGraphActivity.this, datas, hlabels, vlabels);
                LinearLayout llGraph = (LinearLayout) findViewById(R.id.llGraph);
                llGraph.addView(view);
            } else if (dist == 51) {
                btnGraphLF.setBackgroundResource(R.drawable.rounded);
                btnGraphMonth.setBackgroundResource(R.drawable.rounded);
                btnGraphMenu.setBackgroundResource(R.drawable.rounded_colored);
                // The extras are the lists that getMenuList took from the selectSodiumAndDate map.
                ArrayList<Float> sod = (ArrayList<Float>) intent.getExtras().get("sodium");
                ArrayList<String> hDate = (ArrayList<String>) intent.getExtras().get("dateCol");
                float datas[] = new float[sod.size()];
                String hlabels[] = new String[sod.size()];
                // Both lists are reversed: sod [a, b, c] plots as c, b, a, so the last stored
                // entry is drawn leftmost.
                for (int i = 0; i < sod.size(); i++) {
                    datas[i] = sod.get(sod.size() - i - 1);
                    hlabels[i] = hDate.get(sod.size() - i - 1);
                }
                float vlabels[] = getVerLabels(datas);
                GraphDrawing view = new GraphDrawing(RecordGraphActivity.this, datas, hlabels, vlabels);
                LinearLayout llGraph = (LinearLayout) findViewById(R.id.llGraph);
                llGraph.addView(view);
            }
            // The dialog is dismissed only after the graph view is added; a dist that matches no
            // mode just closes it with no graph.
            asyncDialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Shows sMenu as a single-choice list. Picking an entry queries that menu's sodium values and
     * dates, then relaunches this activity in mode 51 with them as extras. Map key "1" holds the
     * sodium list and "2" the date list.
     */
    private void getMenuList() {
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setIcon(R.drawable.icon_mini_menu);
        ad.setTitle(Html.fromHtml("<font color='#5daf9d'>메뉴를 선택하세요.</font>"));
        ad.setSingleChoiceItems(sMenu, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, ArrayList> map = ((SalimeterActivity) SalimeterActivity.mContext).selectSodiumAndDate(sMenu[which]);
                SalimeterActivity.actList.add(RecordGraphActivity.this);
                Intent intent = new Intent(RecordGraphActivity.this, RecordGraphActivity.class);
                intent.putExtra("date", mDate);
                intent.putExtra("dist", 51);
                intent.putExtra("sodium", map.get("1"));
                intent.putExtra("dateCol", map.get("2"));
                startActivity(intent);
                finish();
                // The dialog is closed explicitly after finish(), so it does not stay attached to
                // the finishing activity.
                alert.dismiss();
            }
        });
        alert = ad.create();
        alert.show();
    }
}
