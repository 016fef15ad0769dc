/*
 * Copies files from the Android asset bundle into a directory on disk. copyAsset streams one asset
 * to basePath joined with the same relative name, and the two wrappers check the target's
 * existence and extension to decide whether to call it. Parent directories must already exist.
 */
package app.media.cache

import android.content.res.AssetManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object AssetCopier {
    fun copyAsset(basePath: String, filename: String, assetManager: AssetManager) {
        try {

            val inputStream = assetManager.open(filename)
            val outputPath = basePath + File.separator + filename
            val outputStream = FileOutputStream(outputPath)

            // Reads in 1024-byte chunks until read returns -1, writing only len bytes so a short
            // final chunk is not padded.
            val buffer = ByteArray(1024)
            var len = inputStream.read(buffer)
            while (len != -1) {
                outputStream.write(buffer, 0, len)
                len = inputStream.read(buffer)
            }

            inputStream.close()
            outputStream.flush()
            outputStream.close()

        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /* Copies the asset if absent; json files are always overwritten */
    fun refreshAsset(basePath: String, filename: String, assetManager: AssetManager) {
        val file = File(basePath + File.separator + filename)
        // For "masks_v3/a.json" the text after the last dot is "json", so it is copied even if
        // present.
        if (!file.exists() || (filename.substring(filename.lastIndexOf(".") + 1) == "json")) {
            copyAsset(basePath, filename, assetManager)
        }
    }

    /* Won't overwrite file, if exists */
    fun copyAssetIfAbsent(basePath: String, filename: String, assetManager: AssetManager) {
        val file = File(basePath + File.separator + filename)
        if (!file.exists()) {
            copyAsset(basePath, filename, assetManager)
        }
    }
}
