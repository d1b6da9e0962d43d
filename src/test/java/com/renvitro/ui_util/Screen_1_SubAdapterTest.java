package com.renvitro.ui_util;

import static com.renvitro.ui_util.AlbumScreens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.IntStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import standin.launcher.AppStart;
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
     * A room opens to the grid of its pictures (those past the first screenful through the
     * .thumbnails cache), a tap hands a picture or video to a viewer, the quick menu checks them all,
     * and the side list copies, moves (a clash becomes "(n)name") and deletes them, with their files,
     * media rows and thumbnails; the first opening of a room runs the one-time repair of pictures that
     * an old release left scrambled.
     */
    @Test
    public void albumOpensViewsSelectsCopiesMovesDeletesAndRepairs() throws Exception {
        File oldest = picture("Trip", "p0.jpg", T - 12000);
        for (int i = 1; i < 12; i++) picture("Trip", "p" + i + ".jpg", T - 12000 + i * 1000);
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
        FileSecurityManager thumbnails = new FileSecurityManager(activity);

        // Open: the grid of rooms becomes the side list, the album shows its 15 thumbnails, newest first.
        tap(roomTile(activity, "Trip"));
        GridView album = activity.findViewById(R.id.screen_1_sub_image_list);
        await(() -> album.getCount() == 15 && thumbnailsShown(activity, album));
        assertEquals(1, ((GridView) activity.findViewById(R.id.screen_1_list)).getNumColumns());
        assertNotNull(find(activity.findViewById(R.id.screen_1_list), "Family("));
        assertEquals(v.getPath(), item(activity, 0).Path);
        assertEquals(oldest.getPath(), item(activity, 14).Path);
        File oldestThumbnail = new File(thumbnails.getThumbnailFilePath(oldest.getPath()));
        scrollTo(album, 14);
        await(() -> thumbnailsShown(activity, album));
        await(oldestThumbnail::exists);
        scrollTo(album, 0);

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
        await(() -> IntStream.range(0, 15).allMatch(i -> item(activity, i).CheckState == 1));

        // Copy into Family, which has its own b.jpg; the thumbnails are copied along.
        tap(roomTile(activity, "Family"));
        assertEquals(activity.getString(R.string.MainActivity_msg142), toastAfter(() -> tap(inDialog(R.id.dMC_tvCopy))));
        assertEquals(17, files("Family").size());
        assertTrue(files("Family").containsAll(Set.of("(1)b.jpg", "b.jpg", "v.mp4", "p0.jpg")));
        assertEquals(15, files("Trip").size());
        assertEquals(T + 2000, taken(new File(room("Family"), "(1)b.jpg")));
        assertTrue(new File(thumbnails.getThumbnailFilePath(new File(room("Family"), "p0.jpg").getPath())).exists());

        // Move the video and b.jpg into Family: the names clash again, the cover thumbnail goes along.
        File cover = new File(thumbnails.getRecentThumbnailFilePath(v.getPath()));
        assertTrue(cover.exists());
        cell(activity, 0).performLongClick();
        check(activity, 1);
        tap(roomTile(activity, "Family"));
        assertEquals(activity.getString(R.string.MainActivity_msg141), toastAfter(() -> tap(inDialog(R.id.dMC_tvMove))));
        File moved = new File(room("Family"), "(1)v.mp4");
        assertTrue(files("Family").containsAll(Set.of("(1)v.mp4", "(2)b.jpg")));
        assertFalse(v.exists());
        assertFalse(b.exists());
        assertEquals(-1, taken(v));
        assertEquals(T + 3000, taken(moved));
        assertFalse(cover.exists());
        assertTrue(new File(thumbnails.getRecentThumbnailFilePath(moved.getPath())).exists());

        // Delete the oldest picture of Trip, with its row and thumbnail.
        await(() -> album.getCount() == 13 && oldest.getPath().equals(item(activity, 12).Path));
        scrollTo(album, 12);
        cell(activity, 12).performLongClick();
        quickMenu(activity, DELETE);
        assertEquals(activity.getString(R.string.MainActivity_msg136), toastAfter(() -> tap(inDialog(R.id.dDel_tvOK))));
        assertFalse(oldest.exists());
        assertEquals(-1, taken(oldest));
        assertFalse(oldestThumbnail.exists());
        assertTrue(a.exists());

        // Opening Family, which the first start marked, repairs its scrambled picture.
        assertTrue(new SecurityRestore_temp(activity).isRoomRestore(room("Family").getPath()));
        await(activity::isEnableUIFunc);
        tap(roomTile(activity, "Family"));
        await(() -> Arrays.equals(picture, read(d)));
        await(() -> !new SecurityRestore_temp(activity).isRoomRestore(room("Family").getPath()));
        assertEquals(T, taken(d));
    }

    /**
     * A tap opens a picture's own media row, also when another picture's name differs only where
     * this one has an underscore; a tap on a video whose row is gone opens nothing, and a later tap
     * on a picture still opens it.
     */
    @Test
    public void tapsOpenTheirOwnRowAndAVideoWithoutRowOpensNothing() throws Exception {
        picture("Trip", "pa1.jpg", T);
        File mine = picture("Trip", "p_1.jpg", T + 1000);
        File v = video("Trip", "v.mp4", T + 2000);
        MainActivity activity = start();
        tap(roomTile(activity, "Trip"));
        GridView album = activity.findViewById(R.id.screen_1_sub_image_list);
        await(() -> album.getCount() == 3 && album.getChildCount() == 3);
        assertEquals(mine.getPath(), item(activity, 1).Path);
        ContentResolver resolver = activity.getContentResolver();
        resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + " = ?", new String[] {v.getPath()});

        shadowOf(activity).clearNextStartedActivities();
        tap(cell(activity, 0));
        AppStart.runFor(Duration.ofSeconds(2));
        Intent view = open(activity, 1);
        assertEquals(mine.getPath(), view.getStringExtra("AbsolutePath"));
        try (Cursor row = resolver.query(view.getData(), new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(mine.getPath(), row.getString(0));
        }
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    /**
     * Opening a room repairs its scrambled picture and leaves a plain file of the room as it was.
     */
    @Test
    public void repairLeavesPlainFilesAlone() throws Exception {
        File d = picture("Family", "d.jpg", T);
        byte[] picture = Files.readAllBytes(d.toPath());
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(new byte[24], "AES"), new IvParameterSpec(new byte[16]));
        Files.write(d.toPath(), cipher.doFinal(picture));
        File note = new File(room("Family"), "note.txt");
        byte[] text = "Undated note, kept as written".getBytes(StandardCharsets.US_ASCII);
        Files.write(note.toPath(), text);
        MainActivity activity = start();

        tap(roomTile(activity, "Family"));
        await(() -> Arrays.equals(picture, read(d)));
        await(() -> !new SecurityRestore_temp(activity).isRoomRestore(room("Family").getPath()));
        assertArrayEquals(text, read(note));
    }

    /**
     * Taps a picture of the album, again while an earlier tap is still opening its item, until a
     * viewer is started; returns the viewer's intent.
     */
    private static Intent open(MainActivity activity, int position) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (shadowOf(activity).peekNextStartedActivity() == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            tap(cell(activity, position));
            AppStart.runFor(Duration.ofSeconds(2));
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Scrolls the album until it shows the position. */
    private static void scrollTo(GridView album, int position) throws InterruptedException {
        album.setSelection(position);
        await(() -> album.getFirstVisiblePosition() <= position && position <= album.getLastVisiblePosition());
    }

    /** Every picture the album shows has its thumbnail. */
    private static boolean thumbnailsShown(MainActivity activity, GridView album) {
        return album.getChildCount() > 0 && IntStream.rangeClosed(album.getFirstVisiblePosition(), album.getLastVisiblePosition())
                .allMatch(i -> ((ImageView) cell(activity, i)).getDrawable() != null);
    }

    private static byte[] read(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
