/*
 * The device's part of an activity's managed dialogs (showDialog / removeDialog): removing a dialog
 * that is shown dismisses it before the activity forgets it, as Android's Activity does (Robolectric's
 * shadow only forgets it, and the dialog stays on screen). src/test/resources/robolectric.properties
 * names it for every test.
 */
package standin.launcher;

import android.app.Activity;
import android.app.Dialog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(Activity.class)
public class ManagedDialogs extends ShadowActivity {

    @Implementation
    @Override
    protected void removeDialog(int id) {
        Dialog dialog = getDialogById(id);
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        super.removeDialog(id);
    }
}
