// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter of the data-binding adapters
// library (not served by any registry); only setText, which the generated bindings call.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    /** Sets the text unless the view already shows the same characters (keeps cursor and spans). */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (TextUtils.equals(old, text) || (text == null && old.length() == 0)) {
            return;
        }
        view.setText(text);
    }
}
