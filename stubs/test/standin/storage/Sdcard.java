/*
 * Stand-in for the phone's /mnt/sdcard, the old mount point that leads to the primary external
 * storage. Code that names that path (the salt meter's database) reaches its folder through it;
 * under Robolectric external storage is a temporary folder of each test, so mount() makes
 * /mnt/sdcard lead to Environment.getExternalStorageDirectory(). /mnt is the machine's, shared by
 * every test run on it: /mnt/sdcard is a symbolic link to target/sdcard in the folder of the
 * process that follows it (/proc/self/cwd), and that link to the test's storage, so that runs side
 * by side (each in its own project folder) don't point each other's database elsewhere. The host
 * must let the test write /mnt (CI runs as root).
 */
package standin.storage;

import android.os.Environment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class Sdcard {

    public static final Path MOUNT = Paths.get("/mnt/sdcard");
    private static final Path OWN = Paths.get("target", "sdcard");
    private static final Path OWN_OF_EACH_PROCESS = Paths.get("/proc/self/cwd").resolve(OWN);

    private Sdcard() {
    }

    /** Points /mnt/sdcard at this test's external storage and returns that folder. */
    public static Path mount() {
        Path storage = Environment.getExternalStorageDirectory().toPath();
        try {
            Files.createDirectories(storage);
            link(OWN.toAbsolutePath(), storage);
            if (!Files.isSymbolicLink(MOUNT) || !Files.readSymbolicLink(MOUNT).equals(OWN_OF_EACH_PROCESS)) {
                link(MOUNT, OWN_OF_EACH_PROCESS);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("cannot link " + MOUNT + " to " + storage, e);
        }
        return storage;
    }

    private static void link(Path link, Path target) throws IOException {
        Files.deleteIfExists(link);
        try {
            Files.createSymbolicLink(link, target);
        } catch (FileAlreadyExistsException made) {
            // Another run made the same link /mnt/sdcard at the same moment.
            if (!Files.readSymbolicLink(link).equals(target)) throw made;
        }
    }
}
