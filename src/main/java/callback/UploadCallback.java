package callback;

/**
 * Result of saving a captured still.
 */
public interface UploadCallback {
    void onSuccess();

    /**
     * No cause is passed, so callers learn only that saving failed.
     */
    void onError();
}
