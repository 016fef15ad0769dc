package textadapters;

import android.text.TextUtils;
import android.widget.TextView;

/** Binds a text to a TextView, leaving it alone when the text is unchanged. */
public final class TextBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        // TextUtils.equals treats two nulls as equal, so setting null over null is skipped.
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }
}
