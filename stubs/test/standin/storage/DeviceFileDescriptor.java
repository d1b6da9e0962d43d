/*
 * Stand-in for the device's file descriptors of a ParcelFileDescriptor. On a device a stream made on
 * pfd.getFileDescriptor() does not own the descriptor (Android's libcore), so closing that stream or
 * its channel leaves the descriptor open for the next stream; the host JDK's streams close it. Here
 * each call hands out a descriptor of its own on the same file, so closing one stream leaves the
 * others working, as on a device. src/test/resources/robolectric.properties names it for every test (a
 * shadow that only some tests named would meet descriptors that earlier tests' threads still hold).
 */
package standin.storage;

import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;

@Implements(ParcelFileDescriptor.class)
public class DeviceFileDescriptor extends ShadowParcelFileDescriptor {

    @Implementation
    @Override
    protected FileDescriptor getFileDescriptor() {
        File file = ReflectionHelpers.getField(this, "origFile");
        if (file == null) return super.getFileDescriptor();
        int mode = ReflectionHelpers.getField(this, "origMode");
        boolean readOnly = (mode & ParcelFileDescriptor.MODE_READ_WRITE) == ParcelFileDescriptor.MODE_READ_ONLY;
        try {
            RandomAccessFile descriptor = new RandomAccessFile(file, readOnly ? "r" : "rw");
            if ((mode & ParcelFileDescriptor.MODE_APPEND) != 0) descriptor.seek(descriptor.length());
            return descriptor.getFD();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
