package cn.zensaro.biz.upload;

// Owns the media uploads of the signed-in user.
public final class UploadManager {
    private static UploadManager instance;

    private UploadManager() {
    }

    /**
     * Created lazily under the class lock; one instance per process.
     */
    public static synchronized UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    // Forgets every upload in progress.
    public void reset() {
        // Only clears UploadRegistry's map.
        UploadRegistry.clear();
    }
}
