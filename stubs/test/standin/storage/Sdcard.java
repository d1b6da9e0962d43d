/*
 * Stand-in for the phone's /mnt/sdcard, the old mount point that leads to the primary external
 * storage. Code that names that path (the salt meter's database) reaches its folder through it;
 * under Robolectric external storage is a temporary folder of each test, so mount() makes
 * /mnt/sdcard a symbolic link to Environment.getExternalStorageDirectory(). The host must let the
 * test write /mnt (CI runs as root).
 */
package standin.storage;

import android.os.Environment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class Sdcard {

    public static final Path MOUNT = Paths.get("/mnt/sdcard");

    private Sdcard() {
    }

    /** Points /mnt/sdcard at this test's external storage and returns that folder. */
    public static Path mount() {
        Path storage = Environment.getExternalStorageDirectory().toPath();
        try {
            Files.createDirectories(storage);
            Files.deleteIfExists(MOUNT);
            Files.createSymbolicLink(MOUNT, storage);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot link " + MOUNT + " to " + storage, e);
        }
        return storage;
    }
}
