/*
 * Stand-in for the data binding adapters (androidx.databinding:databinding-adapters), which no
 * registry serves here: only the adapter that the app's generated binding calls.
 */
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    /**
     * Leaves the view alone when the text is unchanged, so a rebind keeps the cursor where it is.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence newText = text == null ? "" : text;
        if (!TextUtils.equals(newText, view.getText())) {
            view.setText(text);
        }
    }
}
