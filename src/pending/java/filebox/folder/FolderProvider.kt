/*
 * Hands out FolderFileResolver instances by directory type, creating one for EXTERNAL and one for
 * CACHE on first use and reusing them afterwards.
 */
package filebox.folder

import android.content.Context
import com.elvalia.filebox.core.DirectoryType
import provider.FileBoxProviders

object FolderProvider {

    private var externalFolder: FolderFileResolver? = null
    private var cacheFolder: FolderFileResolver? = null

    /**
     * Not cached: each call builds a new provider and resolver for the temporary folder in the
     * cache directory.
     */
    fun getTemporaryFolder(context: Context): FolderFileResolver = FolderFileResolver(
        rootFileProvider = FileBoxProviders.create(context, DirectoryType.CACHE),
        folderName = "temporary"
    )

    /**
     * After the first call for a type, the cached resolver is returned and the context argument is
     * ignored.
     */
    fun getFolder(context: Context, directoryType: DirectoryType) = when (directoryType) {
        DirectoryType.EXTERNAL -> {
            externalFolder ?: FolderFileResolver(FileBoxProviders.create(context, directoryType))
                .also { externalFolder = it }
        }
        DirectoryType.CACHE -> {
            cacheFolder ?: FolderFileResolver(FileBoxProviders.create(context, directoryType)).also {
                cacheFolder = it
            }
        }
    }
}
