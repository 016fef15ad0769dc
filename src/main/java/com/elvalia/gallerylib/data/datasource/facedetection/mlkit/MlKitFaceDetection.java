/*
 * Declares an empty final class with no fields or methods.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.mlkit;

public final class MlKitFaceDetection {
}
