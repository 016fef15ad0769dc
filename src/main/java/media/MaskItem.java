/*
 * Holds one downloadable mask's URLs, folder names, download state flags and the views that
 * display its progress.
 */
package media;

import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

public class MaskItem {
    public String thumbnailUrl;
    public String downloadUrl;
    public String folderName;
    public String directoryPath;
    public boolean downloading;
    public boolean downloaded;
    public TextView downloadButton;
    public CircleProgressView progressView;

    /**
     * The first argument is stored as thumbnailUrl and the second as downloadUrl; folderName and
     * directoryPath stay null until they are set directly.
     */
    public MaskItem(String title, String subtitle) {
        this.thumbnailUrl = title;
        this.downloadUrl = subtitle;
        this.downloading = false;
        this.downloaded = false;
    }

    /**
     * downloadButton and progressView stay null until these setters are called.
     */
    public void setProgressView(CircleProgressView progressView) {
        this.progressView = progressView;
    }

    public void setDownloadButton(TextView labelView) {
        this.downloadButton = labelView;
    }
}
