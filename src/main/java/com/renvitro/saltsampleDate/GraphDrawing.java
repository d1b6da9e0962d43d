/*
 * Custom View that draws a line chart. It draws horizontal grid lines labeled from vlabels,
 * category labels from hlabels along the bottom, and one dot per value joined by line segments.
 * Values are scaled against vlabels[0], so the first vertical label acts as the top of the scale.
 * A touch-down stores its x position and forces a redraw, and onDraw then finds the column holding
 * that x and overlays crosshair lines, the value and its label. The highlight stays after the
 * finger lifts because touched is only ever set to true.
 */
package com.renvitro.saltsampleDate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class GraphDrawing extends View {

    /**
     * Y-axis labels from top to bottom; vlabels[0] is the scale maximum, and the last entry marks
     * the baseline.
     */
    private float vlabels[];
    private String hlabels[];
    private float values[];

    private boolean touched = false;
    private float touched_x;
    private Paint paint;
    /**
     * Set when the first horizontal label is exactly eight characters long. It hides the
     * per-column x labels and shows only the touched label, centered and in a larger font.
     */
    private boolean bMenuMode = false;

    public GraphDrawing(Context context, float values[], String[] hlabels, float[] vlabels) {
        super(context);

        // When values is null the field stays unset; every loop in onDraw reads values.length.
        if (values != null) {
            this.values = values;
        }
        // Null label arrays become empty arrays, so the label loops draw nothing for them.
        if (hlabels == null) {
            this.hlabels = new String[0];
        } else {
            this.hlabels = hlabels;
            // Only the first label's length is checked, and it decides the mode for the whole
            // chart.
            if(hlabels.length > 0 && hlabels[0].length()==8){
                bMenuMode = true;
            }
        }
        if (vlabels == null) {
            this.vlabels = new float[0];
        } else {
            this.vlabels = vlabels;
        }
        paint = new Paint();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touched = true;
                // Only ACTION_DOWN moves the highlight; ACTION_UP just redraws with the stored x.
                touched_x = event.getX();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                invalidate();
                break;
        }
        // Returning true for every action keeps this view receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 그래프의 크기설정
        float width = getWidth() - 1;
        // Fixed 200 px margin: the plot starts 200 px from the left and is inset padding / 2 = 100
        // px from the top.
        float height = getHeight() - 2;

        // padding 의 크기 (padding just for axis labels)
        float padding = 200;

        // 그래프를 그릴 크기 설정
        float hei = height - padding;
        float wid = width - padding;

        paint.setTextAlign(Paint.Align.LEFT);
        // Number of gaps between grid lines; six labels split the plot height into five equal
        // bands.
        int vers = vlabels.length - 1;

        // y 축에 보여질 각 label 들에 해당하는 선의 세팅
        for (int i = 0; i < vlabels.length; i++) {
            paint.setColor(Color.DKGRAY);
            paint.setStrokeWidth(1);

            // With hei 1000 and vers 5, line i sits at 200 * i + 100, so i = 0 is the top line and
            // i = 5 the bottom line.
            float y = ((hei / vers) * i) + padding / 2;
            canvas.drawLine(padding, y, width, y, paint);

            paint.setColor(Color.BLACK);
            paint.setTextSize(45f);
            canvas.drawText("" + vlabels[i], 0, y + paint.getTextSize() / 2, paint);
        }

        // Each label owns a column of width wid / count, and its text is placed near that column's
        // middle.
        float hstep = wid / hlabels.length;
        float half_hstep = hstep / 2;

        // x 축에 보여질 각 label 의 세팅
        for (int i = 0; i <= hlabels.length; i++) {
            float x = i * hstep + padding;
            paint.setColor(Color.BLACK);
            paint.setTextSize(45f);
            if (i < hlabels.length && !bMenuMode)
                canvas.drawText(hlabels[i], x + half_hstep - paint.getTextSize() / 2, height + 2, paint);
        }

        // 그래프를 그리기 위한 조건 설정
        paint.setColor(Color.rgb(93, 175,157));
        paint.setStrokeWidth(10);
        float wstep = wid / values.length;
        float half_wstep = wstep / 2;
        float y1 = 0;

        // 기본적인 그래프를 그리는 부분 (개별 Line)
        for (int i = 0; i < values.length; i++) {
            // Heights are proportional to vlabels[0]: value 750 with vlabels[0] 1500 and hei 1000
            // gives 500 px above the baseline.
            float y2 = (values[i] * hei) / vlabels[0];
            // Each segment joins the previous point (y1) to this one, so the first value gets only
            // a circle.
            if (i > 0) {
                canvas.drawLine(padding + 1 + (i - 1) * wstep + half_wstep, hei + padding / 2 - y1, padding + 1 + i * wstep + half_wstep, hei + padding / 2 - y2, paint);
            }
            canvas.drawCircle(padding + 1 + i * wstep + half_wstep, hei + padding / 2 - y2, 30, paint);
            y1 = y2;
        }

        // 그래프를 터치 했을 경우의 그래프
        if (touched) {
            // Hit columns are measured across getWidth() - padding, while the highlight is placed
            // with the plot-width columns wstep3.
            float wstep2 = (getWidth() - padding) / values.length;
            float wstep3 = wid / values.length;
            float half_wstep3 = wstep3 / 2;
            float hei3 = hei - 0;

            for (int i = 1; i <= values.length; i++) {
                float y = (values[i - 1] * hei3) / vlabels[0];
                // A touch on the shared border of two columns satisfies this test for both of
                // them.
                if (padding + (i - 1) * wstep2 <= touched_x && touched_x <= padding + i * wstep2) {
                    paint.setStrokeWidth(2);
                    canvas.drawLine(padding + 1 + (i - 1) * wstep3 + half_wstep3, 50, padding + 1 + (i - 1) * wstep3 + half_wstep3, getHeight() - 50, paint);
                    canvas.drawLine(padding, hei + padding / 2 - y, getWidth(), hei + padding / 2 - y, paint);

                    paint.setColor(Color.WHITE);
                    // White boxes clear space behind the value at the left margin and behind the
                    // label at the bottom before that text is drawn.
                    canvas.drawRect(0,hei + padding / 2 - y- paint.getTextSize()/2,padding,hei + padding / 2 -y+ paint.getTextSize()/2, paint);
                    canvas.drawRect(padding + 1 + (i - 1) * wstep3 + half_wstep3-paint.getTextSize()/2,getHeight()-paint.getTextSize(),padding + 1 + (i - 1) * wstep3 + half_wstep3+ paint.getTextSize()/2+5f,getHeight(),paint);
                    paint.setColor(Color.rgb(93, 175,157));

                    canvas.drawText(""+values[i-1], 0, hei + padding / 2 - y + paint.getTextSize()/2, paint);
                    if(!bMenuMode)
                        canvas.drawText(""+hlabels[i-1], padding + 1 + (i - 1) * wstep3 + half_wstep3 - paint.getTextSize()/2, getHeight(), paint);
                    else{
                        // The 60 px size lasts only until the next onDraw, because the label loops
                        // set the size back to 45 first.
                        paint.setTextSize(60f);
                        canvas.drawText(""+hlabels[i-1], wid/2 + padding - paint.getTextSize()*2, getHeight(), paint);
                    }

                }
            }
        }
    }
}
