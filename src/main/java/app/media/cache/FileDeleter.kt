/*
 * Deletes a file or a whole directory tree bottom-up, removing children before their parent
 * because File.delete fails on a non-empty directory. Errors are swallowed.
 */
package app.media.cache

import java.io.File

internal object FileDeleter {

    fun deleteRecursively(file: File) {
        if (file.isDirectory) {
            file.listFiles()?.forEach(::deleteRecursively)
        }
        try {
            file.delete()
        } catch (e: SecurityException) {
        }
    }

    /* Recursively delete a file or directory */
    fun deleteFile(path: String) {
        try {
            deleteRecursively(File(path))
        } catch (e: Exception) {
        }
    }
}
