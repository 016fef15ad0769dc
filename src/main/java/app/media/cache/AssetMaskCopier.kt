/*
 * Rebuilds the mask cache by deleting two older mask directories and mirroring the masks_v3 asset
 * tree into the app cache directory. copyAssetDir recurses through asset directories, creating
 * each cache subdirectory with a .nomedia marker. It chooses an AssetCopier call for each file by
 * its extension.
 */
package app.media.cache

import android.content.Context
import io.reactivex.Completable
import java.io.File
import java.io.IOException

class AssetMaskCopier(context: Context) {

    private val assetManager = context.applicationContext.assets
    private val internalMasksDir =
        PathProvider.getInternalMasksPath(context)
    private val externalMasksDir =
        PathProvider.getExternalMasksPath(context)
    private val cacheDir =
        PathProvider.getCacheDirPath(context)


    fun copyMasks() {

        /* Remove old internal masks dir */
        FileDeleter.deleteFile(internalMasksDir)

        /* Remove old external masks dir */
        FileDeleter.deleteFile(externalMasksDir)

        /* Copy masks from assets */
        copyAssetDir("masks_v3")
    }

    fun copyAssetDir(path: String) {
        try {

            val list = assetManager.list(path)

            // A plain asset file lists no entries, so an empty listing is copied as a file instead
            // of made a directory.
            if (list != null && list.isEmpty()) {

                AssetCopier.refreshAsset(cacheDir, path, assetManager)

            } else {

                val dir = File(cacheDir + File.separator + path)

                if (!dir.exists()) {
                    dir.mkdir()
                    File(cacheDir + File.separator + path + File.separator + ".nomedia").createNewFile()
                }

                if (list != null) {
                    for (item in list) {

                        // Files ending in .json, .png or .nomedia go through refreshAsset, .dat
                        // files are copied only when absent, and any other name is treated as a
                        // subdirectory and recursed into.
                        if (item.endsWith(".json") || item.endsWith(".png") || item.endsWith(".nomedia")) {

                            AssetCopier.refreshAsset(cacheDir, path + File.separator + item, assetManager)

                        } else {

                            if (item.endsWith(".dat")) {

                                AssetCopier.copyAssetIfAbsent(cacheDir, path + File.separator + item, assetManager)

                            } else {

                                copyAssetDir(path + File.separator + item)
                            }
                        }
                    }
                }
            }
        } catch (e: IOException) {
        }
    }

    /**
     * Wraps copyMasks in a Completable via fromAction, with the work placed in the lambda.
     */
    fun copyMasksSingle(): Completable {
        // Nothing runs until the Completable is subscribed, and an exception thrown by copyMasks
        // becomes onError.
        return Completable
            .fromAction { copyMasks() }
    }
}
