/*
 * Builds a synthetic folder that stands for all media. It takes its preview and timestamp from the
 * most recently modified real folder and is recognised later by its fixed id.
 */
package com.elvalia.gallerylib.ui

import android.content.Context
import app.gallery.GalleryFolderItem
import strings.MaskStrings

class AllMediaFolderProvider(private val context: Context) {

    fun createAllMediasFolder(listOfFolders: List<GalleryFolderItem>): GalleryFolderItem? {
        val allMediasName = context.resources.getString(MaskStrings.gallerylib_all_medias)

        // An empty list yields null, so no all-media folder is created.
        val latestFolders = listOfFolders.maxByOrNull { it.lastModified } ?: return null

        return GalleryFolderItem(
            folderId = "all",
            folderName = allMediasName,
            previewFileUri = latestFolders.previewFileUri,
            lastModified = latestFolders.lastModified
        )
    }

    fun isAllMediasFolder(folderItem: GalleryFolderItem): Boolean {
        return folderItem.folderId == "all"
    }
}
