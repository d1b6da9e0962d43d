/*
 * Stand-in for the USB camera as the device and its system see it, which Robolectric's device lacks:
 * the camera is plugged into the host's USB manager (Robolectric's shadow), and a
 * TextureView gets what the display system would give it: a surface once it is shown, the call
 * that a new frame has reached that surface, and that frame on screen and from getBitmap. A Surface made on the
 * view's SurfaceTexture is valid until released and draws each frame into a buffer of the view's size
 * (lockCanvas), then posts it (unlockCanvasAndPost). The frames themselves come from the UVCCamera stand-in.
 * src/test/resources/robolectric.properties names the two shadows below for every test.
 */
package standin.usb;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.Surface;
import android.view.TextureView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowNativeSurface;
import org.robolectric.shadows.ShadowSurface;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class UsbCameraPort {

    /** The camera's maker (vendor) and product ids. */
    public static final int VENDOR_ID = 1423, PRODUCT_ID = 0x3810;
    private static final String NAME = "/dev/bus/usb/001/002", SERIAL = "0001";

    private UsbCameraPort() {
    }

    private static UsbManager usbManager() {
        return (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
    }

    /** Plugs the camera in; the app may use it, as after the user ticked "always" once. */
    public static void plugIn() {
        UsbDevice camera = new UsbDevice.Builder(NAME, VENDOR_ID, PRODUCT_ID, UsbConstants.USB_CLASS_VIDEO, 0, 0,
                "USB camera maker", "USB camera", "1.00", new UsbConfiguration[0], SERIAL,
                false, false, false, false, true).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return SERIAL;
                    }
                });
        shadowOf(usbManager()).addOrUpdateUsbDevice(camera, true);
    }

    /** The view is on screen: the display system gives it its surface, with buffers of the view's size. */
    public static void showSurface(TextureView view) {
        SurfaceTexture texture = new SurfaceTexture(0);
        BUFFERS.put(texture, new Buffers(view.getWidth(), view.getHeight()));
        view.setSurfaceTexture(texture);
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, view.getWidth(), view.getHeight());
    }

    /** Tells the view when a new frame has reached its surface since the last time. */
    public static void frameArrived(TextureView view) {
        Buffers buffers = BUFFERS.get(view.getSurfaceTexture());
        if (buffers != null && buffers.arrived.getAndSet(false)) {
            view.getSurfaceTextureListener().onSurfaceTextureUpdated(view.getSurfaceTexture());
        }
    }

    /** The buffers of a surface texture that the display system gave a view, and the frame last posted. */
    private static final class Buffers {
        final int width, height;
        volatile Bitmap posted;
        final AtomicBoolean arrived = new AtomicBoolean();

        Buffers(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private static final Map<SurfaceTexture, Buffers> BUFFERS = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * A surface on a view's SurfaceTexture: valid until released, each frame drawn through it is
     * posted to the view. Other surfaces are Robolectric's.
     */
    @Implements(value = Surface.class, shadowPicker = ViewSurface.Picker.class, callNativeMethodsByDefault = true)
    public static class ViewSurface extends ShadowNativeSurface {
        /** Under legacy graphics (no real pixels), Robolectric's own Surface shadow stays. */
        public static final class Picker extends GraphicsShadowPicker<Object> {
            public Picker() {
                super(ShadowSurface.class, ViewSurface.class);
            }
        }

        @RealObject private Surface surface;
        private Buffers buffers;
        private volatile boolean released;
        private Bitmap drawing;

        @Implementation
        protected void __constructor__(SurfaceTexture texture) {
            buffers = BUFFERS.get(texture);
            Shadow.invokeConstructor(Surface.class, surface, ClassParameter.from(SurfaceTexture.class, texture));
        }

        @Implementation
        protected boolean isValid() {
            return buffers == null ? reflector(SurfaceReflector.class, surface).isValid() : !released;
        }

        @Implementation
        @Override
        protected void release() {
            released = true;
            super.release();
        }

        @Implementation
        protected Canvas lockCanvas(Rect dirty) {
            if (buffers == null) return reflector(SurfaceReflector.class, surface).lockCanvas(dirty);
            drawing = Bitmap.createBitmap(buffers.width, buffers.height, Bitmap.Config.ARGB_8888);
            return new Canvas(drawing);
        }

        @Implementation
        @Override
        protected void unlockCanvasAndPost(Canvas canvas) {
            if (buffers == null) {
                super.unlockCanvasAndPost(canvas);
            } else {
                buffers.posted = drawing;
                buffers.arrived.set(true);
            }
        }

        @ForType(Surface.class)
        interface SurfaceReflector {
            @Direct
            boolean isValid();

            @Direct
            Canvas lockCanvas(Rect dirty);
        }
    }

    /**
     * A TextureView shows the frame last posted to its surface, and its getBitmap copies that frame
     * (before any, it leaves the bitmap).
     */
    @Implements(TextureView.class)
    public static class ViewFrames extends ShadowTextureView {
        @RealObject private TextureView view;

        @Implementation
        protected Bitmap getBitmap(Bitmap bitmap) {
            if (bitmap != null) drawFrame(new Canvas(bitmap), bitmap.getWidth(), bitmap.getHeight());
            return bitmap;
        }

        @Implementation
        protected void draw(Canvas canvas) {
            drawFrame(canvas, view.getWidth(), view.getHeight());
        }

        private void drawFrame(Canvas canvas, int width, int height) {
            Buffers buffers = BUFFERS.get(view.getSurfaceTexture());
            Bitmap frame = buffers == null ? null : buffers.posted;
            if (frame != null) canvas.drawBitmap(frame, null, new Rect(0, 0, width, height), null);
        }
    }
}
