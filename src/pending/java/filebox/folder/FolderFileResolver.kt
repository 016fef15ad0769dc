/*
 * Maps a ResolvedUrlData's file name to a File inside one named folder obtained from the root
 * provider, defaulting to FileBoxDefaults.MAIN_FOLDER_NAME. The returned File is only a path; this
 * code neither creates nor checks it.
 */
package filebox.folder

import com.elvalia.filebox.core.FileBoxDefaults
import com.elvalia.filebox.core.ResolvedUrlData
import java.io.File
import java.io.FileNotFoundException
import provider.RootFileProvider

class FolderFileResolver(
    private val rootFileProvider: RootFileProvider,
    private val folderName: String = FileBoxDefaults.MAIN_FOLDER_NAME
) {

    @Throws(FileNotFoundException::class)
    fun resolveFile(resolvedUrlData: ResolvedUrlData): File {
        val mainFilesFolder = rootFileProvider.provideFolder(folderName)
        return File(mainFilesFolder, resolvedUrlData.fileName)
    }
}
