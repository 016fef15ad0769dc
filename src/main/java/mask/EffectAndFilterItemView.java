/*
 * A FrameLayout that inflates its row layout into itself and holds a circular icon and a progress
 * bar, both sized to a square of the given side. Callers fill in the public fields (path, label,
 * saved, downloading) to describe one mask entry.
 */
package mask;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.elvalia.facearlib.LayoutIds;
import com.elvalia.facearlib.ViewIds;
import com.elvalia.facearlib.utils.CircleImageView;

public class EffectAndFilterItemView extends FrameLayout {

    public CircleImageView icon;
    public String label;
    public String path;
    public int size;
    public ProgressBar progressBar;
    public boolean saved = false;
    public boolean downloading = true;
    public int iconRes;

    public EffectAndFilterItemView(Context context, int size) {
        super(context);
        this.size = size;
        initViews(context);
    }

    /**
     * Runs from the constructor after size is assigned. The icon and progress bar both get
     * size-by-size params, so size must be set first or both views would be 0 by 0.
     */
    public final void initViews(Context context) {
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        View v = LayoutInflater.from(context).inflate(LayoutIds.effect_and_filter_item_view, this, true);
        icon = v.findViewById(ViewIds.item_icon);
        progressBar = v.findViewById(ViewIds.item_progress);
        icon.setLayoutParams(new LayoutParams(size, size));
        progressBar.setLayoutParams(new LayoutParams(size, size));
    }

    public String getLabel() {
        // A label that was never set, or was set to null, reads as an empty string.
        return label == null ? "" : label;
    }

    public void setItemIcon(int idRes){
        icon.setImageResource(idRes);
    }

    public void setItemIconBitmap(Bitmap bitmap){
        icon.setImageBitmap(bitmap);
    }

    public void setLabel(String label){
        this.label = label;
    }
}
