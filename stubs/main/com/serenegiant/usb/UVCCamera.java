// Stand-in for com.serenegiant.usb.UVCCamera of the UVC camera library (not served by any registry;
// the real class drives the camera through native code). It sends nothing to the device: while the
// preview runs, a thread draws a generated test pattern (colour bars, a moving line, the device's
// ids and a frame count) onto the preview Surface about 15 times a second.
package com.serenegiant.usb;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.usb.UsbDevice;
import android.view.Surface;

public class UVCCamera {
    public static final int DEFAULT_PREVIEW_WIDTH = 640;
    public static final int DEFAULT_PREVIEW_HEIGHT = 480;

    private static final int FRAME_INTERVAL_MS = 66;
    private static final int[] BAR_COLORS = {Color.WHITE, Color.YELLOW, Color.CYAN, Color.GREEN,
            Color.MAGENTA, Color.RED, Color.BLUE, Color.BLACK};

    private USBMonitor.UsbControlBlock mCtrlBlock;
    private int mPreviewWidth = DEFAULT_PREVIEW_WIDTH;
    private int mPreviewHeight = DEFAULT_PREVIEW_HEIGHT;
    private Surface mSurface;
    private Thread mPreviewThread;

    public synchronized void open(USBMonitor.UsbControlBlock ctrlBlock) {
        mCtrlBlock = ctrlBlock;
    }

    public synchronized void setPreviewSize(int width, int height) {
        mPreviewWidth = width;
        mPreviewHeight = height;
    }

    public synchronized void setPreviewDisplay(Surface surface) {
        mSurface = surface;
    }

    /** Needs open() and setPreviewDisplay() first; a second call while running does nothing. */
    public synchronized void startPreview() {
        if (mCtrlBlock == null || mSurface == null || mPreviewThread != null) return;
        final Surface surface = mSurface;
        final UsbDevice device = mCtrlBlock.getDevice();
        final Bitmap frame = Bitmap.createBitmap(mPreviewWidth, mPreviewHeight, Bitmap.Config.ARGB_8888);
        mPreviewThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Canvas frameCanvas = new Canvas(frame);
                Paint paint = new Paint();
                paint.setTextSize(frame.getHeight() / 12f);
                Rect dst = new Rect();
                int count = 0;
                while (!Thread.currentThread().isInterrupted() && surface.isValid()) {
                    drawTestPattern(frameCanvas, paint, frame.getWidth(), frame.getHeight(), device, count++);
                    try {
                        Canvas canvas = surface.lockCanvas(null);
                        dst.set(0, 0, canvas.getWidth(), canvas.getHeight());
                        canvas.drawBitmap(frame, null, dst, null);
                        surface.unlockCanvasAndPost(canvas);
                        Thread.sleep(FRAME_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        break;
                    } catch (RuntimeException e) {
                        // The surface went away (released, or already locked elsewhere).
                        break;
                    }
                }
            }
        }, "UVCCamera preview");
        mPreviewThread.start();
    }

    public void stopPreview() {
        Thread thread;
        synchronized (this) {
            thread = mPreviewThread;
            mPreviewThread = null;
        }
        if (thread == null) return;
        thread.interrupt();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Stops the preview and forgets the device and the surface. */
    public void destroy() {
        stopPreview();
        synchronized (this) {
            mCtrlBlock = null;
            mSurface = null;
        }
    }

    private static void drawTestPattern(Canvas canvas, Paint paint, int width, int height,
                                        UsbDevice device, int count) {
        int barWidth = (width + BAR_COLORS.length - 1) / BAR_COLORS.length;
        for (int i = 0; i < BAR_COLORS.length; i++) {
            paint.setColor(BAR_COLORS[i]);
            canvas.drawRect(i * barWidth, 0, (i + 1) * barWidth, height, paint);
        }
        // A line that moves down one step a frame shows that frames keep coming.
        int lineY = (count * 4) % height;
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(0, lineY, width, lineY + height / 40 + 1, paint);
        paint.setColor(Color.BLACK);
        canvas.drawRect(0, height - paint.getTextSize() * 1.5f, width, height, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(String.format("USB %04x:%04x  #%d", device.getVendorId(), device.getProductId(), count),
                paint.getTextSize() / 2, height - paint.getTextSize() / 2, paint);
    }
}
