/*
 * Downloads a URL into a file under the app's cache directory and reports the file's absolute
 * path, or a failure, to a callback. fileForUrl names the file after the URL's last path segment,
 * resolveFile puts it in the directory from ensureCacheDir, and fetchToCache checks that directory
 * before handing the file to HttpDownloader.
 */
package media;

import android.content.Context;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import cz.msebera.android.httpclient.Header;

public class FileCache {

    public interface DownloadCallback {
        void onFileReady(String path);
        void onFailure2();
    }

    /**
     * Downloads the URL into a cache file and reports the file's path to the callback.
     */
    public static void fetchToCache(final Context cntx, final String entry, final String type, final DownloadCallback callback) {
        File myPath = fileForUrl(cntx,entry,type);

        // Null means there was no Context. A parent that is not a directory means mkdir failed,
        // because its result is ignored.
        if (myPath==null || !myPath.getParentFile().isDirectory()) {
            callback.onFailure2();
            return;
        }

        HttpDownloader.sendGet(entry, null, new FileAsyncHttpResponseHandler(myPath) {
            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, File file) {
                callback.onFailure2();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                callback.onFileReady(file.getAbsolutePath());
            }
        });
    }

    public static File ensureCacheDir(Context context, String name, String type){
        if (context==null)
            return null;

        // No separator is added: cache dir /c with type "/img" and name "" gives /c/img.
        File dir = new File(context.getCacheDir() + type + name);

        // mkdir creates only the last level, so the parent of the type path must already exist.
        if (!dir.exists())
            //noinspection ResultOfMethodCallIgnored
            dir.mkdir();

        return dir;
    }

    public static File resolveFile(String entry, Context context, String name, String type){
        if (context == null)
            return null;

        File dir = ensureCacheDir(context, name, type);

        if (dir == null)
            return null;

        return new File(dir, entry);
    }

    public static File fileForUrl(Context context, String entry, String type){
        // The name is the text after the last '/', so "a/b/c.png" gives "c.png"; with no '/',
        // lastIndexOf is -1 and the whole string is used.
        return resolveFile(entry.substring(entry.lastIndexOf('/')+1),context,"", type);
    }
}
