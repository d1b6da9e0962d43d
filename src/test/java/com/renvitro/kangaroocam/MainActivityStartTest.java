package com.renvitro.kangaroocam;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import standin.launcher.AppStart;
import standin.media.MediaProvider;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityStartTest {

    /** Writes a small JPEG into a room folder and adds its row as the media scanner would. */
    static File picture(String room, String name) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "KangarooCam/" + room);
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaProvider.scan(RuntimeEnvironment.getApplication(), file, 1700000000000L);
        return file;
    }

    @Test
    public void startShowsTheRoomsWithTheirPictureCounts() throws Exception {
        StandInServer.start();
        MediaProvider.register();
        picture("Trip", "a.jpg");
        picture("Trip", "b.jpg");
        picture("Family", "c.jpg");

        MainActivity activity = AppStart.launch().get();
        AppStart.runFor(Duration.ofSeconds(5));
        View skip = activity.findViewById(R.id.skip_btn);
        if (skip != null && skip.isShown()) skip.performClick();
        AppStart.runFor(Duration.ofSeconds(3));

        List<String> texts = AppStart.visibleTexts(activity.findViewById(R.id.screen_1_list));
        assertTrue(texts.toString(), texts.contains("Trip(2)"));
        assertTrue(texts.toString(), texts.contains("Family(1)"));
    }
}
