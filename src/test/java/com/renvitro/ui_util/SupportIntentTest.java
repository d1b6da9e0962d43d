/*
 * Robolectric tests that SupportIntent, when it is sent a picture or video intent, starts another
 * app with a rebuilt intent and then finishes. The first test registers a gallery activity on the
 * shadow package manager and resolves each action through the package manager. It then builds
 * SupportIntent with the intent and inspects the next activity it started. The second test turns
 * on activity checking so that a start with no receiver fails, and expects SupportIntent to finish
 * anyway.
 */
package com.renvitro.ui_util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SupportIntentTest {

    /**
     * A PICK, VIEW or REVIEW intent for a picture reaches SupportIntent through the manifest, which
     * hands it on to the phone's gallery (REVIEW as VIEW) with the sender's read grant, and
     * closes; a picture of this app's own files goes on with no grant.
     */
    @Test
    public void forwardsPickViewAndReviewToTheGallery() throws Exception {
        // The gallery exists only on the shadow package manager, so it is the one outside activity
        // these picture intents can resolve to.
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Gallery");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(gallery);
        // Filters are added only for VIEW and PICK. There is no REVIEW filter, so a REVIEW intent
        // can reach the gallery only after it is turned into VIEW.
        for (String action : new String[] {Intent.ACTION_VIEW, Intent.ACTION_PICK}) {
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("image/*");
            pm.addIntentFilterForActivity(gallery, filter);
        }
        Uri picture = Uri.parse("content://media/external/images/media/7");
        for (String action : new String[] {Intent.ACTION_PICK, Intent.ACTION_VIEW, SupportIntent.ACTION_REVIEW}) {
            Intent sent = new Intent(action).setDataAndType(picture, "image/jpeg")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            // Resolving the sent intent shows that SupportIntent itself is a receiver for each of
            // the three actions with this data and type.
            List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(sent, 0);
            assertTrue(action, receivers.stream().anyMatch(r -> SupportIntent.class.getName().equals(r.activityInfo.name)));

            SupportIntent forwarder = Robolectric.buildActivity(SupportIntent.class, sent).setup().get();
            Intent forwarded = shadowOf(forwarder).getNextStartedActivity();
            // PICK keeps its action, while VIEW and REVIEW both arrive as VIEW.
            assertEquals(action.equals(Intent.ACTION_PICK) ? Intent.ACTION_PICK : Intent.ACTION_VIEW, forwarded.getAction());
            assertEquals(picture, forwarded.getData());
            assertEquals("image/jpeg", forwarded.getType());
            assertEquals(gallery.getPackageName(), forwarded.getPackage());
            // The flags must match exactly: the read grant and NEW_TASK are passed on, and nothing
            // else is added.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION, forwarded.getFlags());
            assertTrue(forwarder.isFinishing());
        }
        // The URI uses the app's own file provider authority, and it is sent with both read and
        // write grants.
        Uri own = Uri.parse("content://com.renvitro.kangaroocam.fileprovider/external/KangarooCam/Trip/a.jpg");
        Intent sent = new Intent(Intent.ACTION_VIEW).setDataAndType(own, "image/jpeg").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent forwarded = shadowOf(Robolectric.buildActivity(SupportIntent.class, sent).setup().get()).getNextStartedActivity();
        assertEquals(own, forwarded.getData());
        // For the app's own file, only NEW_TASK is left, and both grant flags are dropped.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, forwarded.getFlags());
    }

    /**
     * A PICK or VIEW intent for the videos reaches SupportIntent on a phone with no app that shows
     * videos: it closes without a crash.
     */
    @Test
    public void closesWhenNoAppCanTakeTheIntent() throws Exception {
        // With checkActivities on, a startActivity that nothing can resolve throws
        // ActivityNotFoundException. No activity here is registered for the video type, so the
        // forward fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Uri videos = Uri.parse("content://media/external/video/media");
        for (String action : new String[] {Intent.ACTION_PICK, Intent.ACTION_VIEW}) {
            Intent sent = new Intent(action).setDataAndType(videos, "vnd.android.cursor.dir/video");
            SupportIntent forwarder = Robolectric.buildActivity(SupportIntent.class, sent).setup().get();
            // setup() would have thrown if onCreate let the exception escape, so reaching this
            // line with isFinishing true means the failure was handled and the activity closed.
            assertTrue(action, forwarder.isFinishing());
        }
    }
}
