/*
 * Stand-in for the USB camera as the device and its system see it, which Robolectric's device lacks:
 * the camera is plugged into the host's USB manager (Robolectric's shadow), and a
 * TextureView gets what the display system would give it: a surface once it is shown, and the call
 * that a new frame has reached that surface. The frames themselves come from the UVCCamera stand-in.
 */
package standin.usb;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.TextureView;

import org.robolectric.RuntimeEnvironment;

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

    /** The view is on screen: the display system gives it its surface. */
    public static void showSurface(TextureView view) {
        SurfaceTexture texture = new SurfaceTexture(0);
        view.setSurfaceTexture(texture);
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, view.getWidth(), view.getHeight());
    }

    /** A frame has reached the view's surface. */
    public static void frameArrived(TextureView view) {
        view.getSurfaceTextureListener().onSurfaceTextureUpdated(view.getSurfaceTexture());
    }
}
