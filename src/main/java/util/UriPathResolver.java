package util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/** File path of a media content Uri (its DATA column), or of a file Uri; null when it has none. */
public class UriPathResolver {
    private final Context context;

    public UriPathResolver(Context context) {
        this.context = context;
    }

    public String getPath(Uri uri) {
        if (uri == null) return null;
        // File Uris carry the path directly, so no query is made.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // A provider without a DATA column throws or returns no row; both end in null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            // Only the first row is read.
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (Exception e) {
            // Not a media Uri with a file behind it.
        }
        return null;
    }
}
