package com.renvitro.util;

import static com.renvitro.ui_util.AlbumScreens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.collection.LruCache;
import androidx.core.content.FileProvider;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KangarooCamFileManagerTest {

    private static final long T = 1700000000000L;
    private static final String AUTHORITY = "com.renvitro.kangaroocam.fileprovider";

    /** A messenger on the phone that takes pictures to send. */
    private static ComponentName installMessenger() throws Exception {
        ComponentName messenger = new ComponentName("com.example.messenger", "com.example.messenger.Send");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(messenger);
        for (String action : new String[] {Intent.ACTION_SEND, Intent.ACTION_SEND_MULTIPLE}) {
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("image/*");
            pm.addIntentFilterForActivity(messenger, filter);
        }
        return messenger;
    }

    /** Types a PIN into the shown unlock dialog and confirms; returns the toast. */
    private static String unlockWith(String pin) throws Exception {
        ((EditText) inDialog(R.id.dEpt_etContents)).setText(pin);
        return toastAfter(() -> tap(inDialog(R.id.dEpt_tvOK)));
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    /**
     * Pictures locked with the app's own EncryptFiles come back, byte for byte and with their dates,
     * from the room and picture dialogs with the PIN; a malformed or wrong PIN and plain pictures are
     * refused. Checked pictures go to the split viewer (two to four, no video) and to the app's own
     * picker, which hands them on as FileProvider URIs; locked and plain ones together are refused.
     */
    @Test
    public void unlocksSplitsAndSharesCheckedPictures() throws Exception {
        File a = picture("Trip", "a.jpg", T + 1000);
        File c = picture("Trip", "c.jpg", T + 2000);
        File b = picture("Trip", "b.jpg", T + 3000);
        video("Trip", "v.mp4", T + 4000);
        File f = picture("Family", "f.jpg", T + 500);
        picture("Family", "g.jpg", T + 600);
        byte[] bBytes = Files.readAllBytes(b.toPath());
        byte[] fBytes = Files.readAllBytes(f.toPath());
        ComponentName messenger = installMessenger();
        MainActivity activity = start();

        // Lock b.jpg and f.jpg as the app's lock does: the scan of each container restores its date.
        FileSecurityManager lock = new FileSecurityManager(activity, new LruCache<>(8));
        lock.setSecurityManagerMediaScanCompletListener((code, path) -> lock.essentialDBRestore(path));
        lock.EncryptFiles(new ArrayList<>(List.of(b.getPath(), f.getPath())), "1234");
        File bLocked = new File(room("Trip"), "b.gif");
        File fLocked = new File(room("Family"), "f.gif");
        await(() -> taken(bLocked) == T + 3000 && taken(fLocked) == T + 500);
        assertFalse(b.exists());

        // The room dialog unlocks the locked picture of a checked room that also holds a plain one.
        roomTile(activity, "Family").performLongClick();
        tap(activity.findViewById(R.id.main_icon_set_security));
        assertTrue(unlockWith("1234").contains(activity.getString(R.string.MainActivity_msg129) + "0"));
        assertArrayEquals(fBytes, Files.readAllBytes(f.toPath()));
        assertFalse(fLocked.exists());

        // The album lists v.mp4, b.gif, c.jpg, a.jpg.
        await(activity::isEnableUIFunc);
        tap(roomTile(activity, "Trip"));
        await(() -> item(activity, 3) != null && cell(activity, 3) != null);
        assertEquals(bLocked.getPath(), item(activity, 1).Path);

        // Split view: one picture, or a video among them, is refused; two pictures open the viewer.
        cell(activity, 3).performLongClick();
        assertEquals(activity.getString(R.string.limit_select_img), toastAfter(() -> quickMenu(activity, SPLIT)));
        check(activity, 0);
        assertEquals(activity.getString(R.string.no_video_select_img), toastAfter(() -> quickMenu(activity, SPLIT)));
        check(activity, 0);
        check(activity, 2);
        shadowOf(activity).clearNextStartedActivities();
        quickMenu(activity, SPLIT);
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult split = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(4, split.requestCode);
        DivisionImgViewer viewer = Robolectric.buildActivity(DivisionImgViewer.class, split.intent).setup().get();
        assertEquals(View.GONE, viewer.findViewById(R.id.division4_lay).getVisibility());
        for (int slot = 0; slot < 2; slot++) {
            View item = viewer.findViewById(slot == 0 ? R.id.division_Item1 : R.id.division_Item2);
            assertTrue(((ImageView) item.findViewById(R.id.Item_Img)).getDrawable() instanceof BitmapDrawable);
            assertEquals(slot == 0 ? "a" : "c", ((TextView) item.findViewById(R.id.Item_Text)).getText().toString());
        }

        // Share a.jpg and c.jpg: the app's picker lists the messenger, which gets both as FileProvider URIs.
        quickMenu(activity, SHARE);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView apps = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(1, apps.getCount());
        apps.performItemClick(apps.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3, chooser.requestCode);
        Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(messenger.getPackageName(), send.getPackage());
        assertEquals(List.of(FileProvider.getUriForFile(activity, AUTHORITY, a), FileProvider.getUriForFile(activity, AUTHORITY, c)),
                send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        // A locked picture among plain ones is refused.
        check(activity, 1);
        assertEquals(activity.getString(R.string.MainActivity_msg54), toastAfter(() -> quickMenu(activity, SHARE)));

        // The picture dialog: plain pictures are refused; then the locked one alone.
        check(activity, 1);
        quickMenu(activity, UNLOCK);
        assertEquals(activity.getString(R.string.ERROR_ONLY_DECRYPT), unlockWith("1234"));
        cell(activity, 1).performLongClick();
        quickMenu(activity, UNLOCK);
        assertEquals(activity.getString(R.string.MainActivity_msg51), unlockWith("12a4"));
        quickMenu(activity, UNLOCK);
        assertTrue(unlockWith("0000").contains(activity.getString(R.string.MainActivity_msg129) + "1"));
        assertTrue(bLocked.exists());
        await(activity::isEnableUIFunc);
        cell(activity, 1).performLongClick();
        quickMenu(activity, UNLOCK);
        assertTrue(unlockWith("1234").contains(activity.getString(R.string.MainActivity_msg129) + "0"));
        assertArrayEquals(bBytes, Files.readAllBytes(b.toPath()));
        assertFalse(bLocked.exists());
        await(() -> taken(b) == T + 3000);
        assertEquals(b.getPath(), item(activity, 1).Path);
    }

    /**
     * Locking a picture that the media scanner has not listed yet, together with a listed one, locks
     * both, and the listed one keeps its date.
     */
    @Test
    public void locksAPictureWithoutMediaRowAlongWithOthers() throws Exception {
        File n = new File(room("Trip"), "n.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(n)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        File b = picture("Trip", "b.jpg", T + 3000);
        MainActivity activity = start();

        FileSecurityManager lock = new FileSecurityManager(activity, new LruCache<>(8));
        lock.setSecurityManagerMediaScanCompletListener((code, path) -> lock.essentialDBRestore(path));
        lock.EncryptFiles(new ArrayList<>(List.of(n.getPath(), b.getPath())), "1234");
        await(() -> taken(new File(room("Trip"), "b.gif")) == T + 3000);
        assertTrue(new File(room("Trip"), "n.gif").exists());
        assertFalse(n.exists());
    }
}
