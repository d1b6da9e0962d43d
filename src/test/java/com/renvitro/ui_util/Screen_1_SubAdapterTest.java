package com.renvitro.ui_util;

import static com.renvitro.ui_util.AlbumScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.util.FileSecurityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import zenterex.SecurityRestore_temp;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Screen_1_SubAdapterTest {

    private static final long T = 1700000000000L;

    /** The files of a room. */
    private static Set<String> files(String name) {
        return new TreeSet<>(Arrays.asList(room(name).list()));
    }

    /**
     * A room opens to the grid of its pictures, a tap hands a picture or video to a viewer, the
     * quick menu checks them all, and the side list copies, moves (a clash becomes "(n)name") and
     * deletes them, with their files, media rows and cover thumbnails; the first opening of a room
     * runs the one-time repair of pictures that an old release left scrambled.
     */
    @Test
    public void albumOpensViewsSelectsCopiesMovesDeletesAndRepairs() throws Exception {
        File a = picture("Trip", "a.jpg", T + 1000);
        File b = picture("Trip", "b.jpg", T + 2000);
        File v = video("Trip", "v.mp4", T + 3000);
        picture("Family", "b.jpg", T + 500);
        File d = picture("Family", "d.jpg", T);
        byte[] picture = Files.readAllBytes(d.toPath());
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(new byte[24], "AES"), new IvParameterSpec(new byte[16]));
        Files.write(d.toPath(), cipher.doFinal(picture));
        MainActivity activity = start();

        // Open: the grid of rooms becomes the side list, the album shows its thumbnails, newest first.
        tap(roomTile(activity, "Trip"));
        GridView album = activity.findViewById(R.id.screen_1_sub_image_list);
        await(() -> album.getChildCount() == 3 && ((ImageView) cell(activity, 0)).getDrawable() != null
                && ((ImageView) cell(activity, 1)).getDrawable() != null && ((ImageView) cell(activity, 2)).getDrawable() != null);
        assertEquals(1, ((GridView) activity.findViewById(R.id.screen_1_list)).getNumColumns());
        assertEquals(v.getPath(), item(activity, 0).Path);
        assertNotNull(find(activity.findViewById(R.id.screen_1_list), "Family("));

        // View: a tap hands the video, then a picture, to a viewer.
        shadowOf(activity).clearNextStartedActivities();
        tap(cell(activity, 0));
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        assertTrue(view.getData().toString().startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()));
        tap(cell(activity, 1));
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        view = shadowOf(activity).getNextStartedActivity();
        assertEquals("image/*", view.getType());
        assertEquals(b.getPath(), view.getStringExtra("AbsolutePath"));

        // Select: a long press starts check mode, the quick menu checks all.
        cell(activity, 2).performLongClick();
        quickMenu(activity, SELECT_ALL);
        await(() -> item(activity, 0).CheckState == 1 && item(activity, 1).CheckState == 1 && item(activity, 2).CheckState == 1);

        // Copy into Family, which has its own b.jpg.
        tap(roomTile(activity, "Family"));
        assertEquals(activity.getString(R.string.MainActivity_msg142), toastAfter(() -> tap(inDialog(R.id.dMC_tvCopy))));
        assertEquals(Set.of("(1)b.jpg", "a.jpg", "b.jpg", "d.jpg", "v.mp4"), files("Family"));
        assertEquals(Set.of("a.jpg", "b.jpg", "v.mp4"), files("Trip"));
        assertEquals(T + 2000, taken(new File(room("Family"), "(1)b.jpg")));

        // Move the video and b.jpg into Family: the names clash again, the cover thumbnail goes along.
        FileSecurityManager paths = new FileSecurityManager(activity);
        File cover = new File(paths.getRecentThumbnailFilePath(v.getPath()));
        assertTrue(cover.exists());
        cell(activity, 0).performLongClick();
        check(activity, 1);
        tap(roomTile(activity, "Family"));
        assertEquals(activity.getString(R.string.MainActivity_msg141), toastAfter(() -> tap(inDialog(R.id.dMC_tvMove))));
        File moved = new File(room("Family"), "(1)v.mp4");
        assertEquals(Set.of("(1)b.jpg", "(1)v.mp4", "(2)b.jpg", "a.jpg", "b.jpg", "d.jpg", "v.mp4"), files("Family"));
        assertEquals(Set.of("a.jpg"), files("Trip"));
        assertEquals(-1, taken(v));
        assertEquals(T + 3000, taken(moved));
        assertFalse(cover.exists());
        assertTrue(new File(paths.getRecentThumbnailFilePath(moved.getPath())).exists());

        // Delete the last picture of Trip.
        await(() -> album.getChildCount() == 1);
        cell(activity, 0).performLongClick();
        quickMenu(activity, DELETE);
        assertEquals(activity.getString(R.string.MainActivity_msg136), toastAfter(() -> tap(inDialog(R.id.dDel_tvOK))));
        assertFalse(a.exists());
        assertEquals(-1, taken(a));

        // Opening Family, which the first start marked, repairs its scrambled picture.
        assertTrue(new SecurityRestore_temp(activity).isRoomRestore(room("Family").getPath()));
        await(activity::isEnableUIFunc);
        tap(roomTile(activity, "Family"));
        await(() -> Arrays.equals(picture, read(d)));
        await(() -> !new SecurityRestore_temp(activity).isRoomRestore(room("Family").getPath()));
        assertEquals(T, taken(d));
    }

    private static byte[] read(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
