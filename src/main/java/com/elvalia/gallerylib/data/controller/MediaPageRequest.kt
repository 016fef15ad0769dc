/*
 * Selects a page of media and, optionally, one folder by name.
 */
package com.elvalia.gallerylib.data.controller

data class MediaPageRequest(val pageIndex: Int, val loadCount: Int, val folderName: String?)
