package app.media.cache

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

object ZipExtractor {

    /* Extracts a zip file, returns the path of the last extracted entry */
    fun unzip(path: String, zipName: String): String? {

        return try {
            var _location = ""
            val baseDir = extractionBaseDir(path)
            val inputStream = FileInputStream(path + zipName)
            val zipInputStream = ZipInputStream(BufferedInputStream(inputStream))
            val buffer = ByteArray(1024)
            var count: Int
            var zipEntry: ZipEntry? = zipInputStream.nextEntry

            while (zipEntry != null) {
                val fileName = zipEntry.name
                // Entries that resolve outside the base dir, such as ones using "../", are skipped
                // rather than written.
                if (!isInsideDir(baseDir, File(path + fileName))) {
                    zipEntry = zipInputStream.nextEntry
                    continue
                }
                // Set before writing, so the result names the last entry accepted, file or dir.
                _location = path + fileName
                if (zipEntry.isDirectory) {
                    File(path + fileName).mkdirs()
                } else {
                    // Parent dirs are not created here, so a file entry must come after its
                    // directory entry.
                    val fileOutputStream = FileOutputStream(path + fileName)
                    count = zipInputStream.read(buffer)
                    while (count != -1) {
                        fileOutputStream.write(buffer, 0, count)
                        count = zipInputStream.read(buffer)
                    }

                    fileOutputStream.close()
                    zipInputStream.closeEntry()
                }
                zipEntry = zipInputStream.nextEntry
            }
            zipInputStream.close()
            return _location
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    private fun extractionBaseDir(path: String): File {
        val base = File(path).canonicalFile
        // A path without a trailing separator is a file prefix, so its parent is used as the base;
        // "/a/b" gives base "/a".
        return if (path.isEmpty() || path.endsWith(File.separator)) base else base.parentFile ?: base
    }

    private fun isInsideDir(baseDir: File, target: File): Boolean {
        val basePath = baseDir.canonicalPath
        val targetPath = target.canonicalPath
        // Adding the separator stops "/data/x" matching "/data/xy".
        return targetPath == basePath ||
                targetPath.startsWith(if (basePath.endsWith(File.separator)) basePath else basePath + File.separator)
    }
}
