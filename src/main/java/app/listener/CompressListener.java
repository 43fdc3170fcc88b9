package app.listener;

/**
 * Called on the UI thread when a compression starts and when it ends.
 */
public interface CompressListener {
    void showLoading();

    void onCompressFinished(String path, Boolean success);
}
