package com.elvalia.imagesharelib

import android.graphics.Bitmap

/** A preview of a saved file; [bitmap] is null when none could be made. */
class ThumbnailResult(val bitmap: Bitmap?)
