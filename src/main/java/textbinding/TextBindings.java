package textbinding;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

/**
 * Text adapter for generated bindings: plain text is set only when it differs, so a rebind with
 * the same value leaves the view alone; styled text is always set.
 */
public class TextBindings {
    @BindingAdapter("android:text")
    public static void setText(TextView view, CharSequence text) {
        // Spanned text is always set because equals compares only characters, so a change of spans
        // alone would be missed.
        if (text instanceof Spanned || !TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }
}
