package app.media.cache

import android.content.Context
import android.os.Environment
import com.elvalia.facearlib.R
import java.io.File

internal object PathProvider {

    /**
     * getAppStoragePath adds no separator, so the directory string resource decides the joining
     * slashes.
     */
    fun createImagePath(context: Context) =
        getAppStoragePath(context) + System.currentTimeMillis() + ".jpg"

    /* Provides an absolute path for a newly created mp4 file */
    fun createVideoPath(context: Context) =
        getVideosDirPath(context) + File.separator + System.currentTimeMillis() + ".mp4"

    /* Path to the old masks dir in internal storage */
    fun getInternalMasksPath(context: Context) =
        context.filesDir.path + File.separator + "masks_new"

    /* Path to the old masks dir in app's external storage */
    fun getExternalMasksPath(context: Context) =
        getAppStoragePath(context) + "masks_v3"

    /* Path to a cache dir */
    fun getCacheDirPath(context: Context) =
        context.applicationContext.cacheDir.toString()

    /* Fully-qualified path to masks dir (cache/masks_v3) */
    fun getMasksPath(context: Context) =
        getCacheDirPath(context) + File.separator + "masks_v3"

     /* Fully-qualified path to a text file, containing mask list */
    fun getMaskListPath(context: Context) =
        getCacheDirPath(context) + File.separator + "masks_v3" + File.separator + "list.txt"

    /* Returns a path to app images or videos storage dir */
    fun getAppStoragePath(context: Context): String {
        // External storage root joined directly to the string resource; the resource must start
        // with a separator.
        return Environment.getExternalStorageDirectory().toString() +
                context.resources.getString(R.string.directory)
    }

    /* Returns an absolute path to Videos dir in app's storage */
    fun getVideosDirPath(context: Context): String {

        // The folder resource is appended with no separator, so it must end with one before
        // "Videos".
        return getAppStoragePath(context) +
                context.resources.getString(R.string.folder) + "Videos"
    }
}
