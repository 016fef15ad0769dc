package media;

import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

/**
 * Keeps download state together with the views that show it.
 */
public class MaskItem {
    public String title;
    public String subtitle;
    public String downloadUrl;
    public String downloadPath;
    public boolean downloading;
    public boolean completed;
    public TextView labelView;
    public CircleProgressView progressView;

    public MaskItem(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
        this.downloading = false;
        this.completed = false;
    }

    /**
     * labelView and progressView stay null until these setters are called.
     */
    public void setProgressView(CircleProgressView progressView) {
        this.progressView = progressView;
    }

    public void setLabelView(TextView labelView) {
        this.labelView = labelView;
    }
}
