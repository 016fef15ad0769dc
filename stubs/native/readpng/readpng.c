/*
 * Stand-in for the app's native `readpng` library (not in the tree): image "mats" for
 * com.elvalia.facearlib.FaceARLibJNI. A mat holds one RGBA image decoded from a PNG file with
 * Debian's libpng (png_image API).
 */
#include <jni.h>
#include <png.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    int width;
    int height;
    unsigned char *pixels;
} Mat;

JNIEXPORT jlong JNICALL Java_com_elvalia_facearlib_FaceARLibJNI_jniCreateMat(JNIEnv *env, jclass cls) {
    return (jlong) (intptr_t) calloc(1, sizeof(Mat));
}

/* Decodes the PNG into the mat as RGBA and writes its width and height; false if it can't be read. */
JNIEXPORT jboolean JNICALL Java_com_elvalia_facearlib_FaceARLibJNI_jniInitMat(JNIEnv *env, jclass cls, jstring path,
                                                                           jlong matAddr, jintArray size) {
    Mat *mat = (Mat *) (intptr_t) matAddr;
    if (mat == NULL || path == NULL) return JNI_FALSE;
    const char *file = (*env)->GetStringUTFChars(env, path, NULL);
    png_image image;
    memset(&image, 0, sizeof(image));
    image.version = PNG_IMAGE_VERSION;
    int ok = png_image_begin_read_from_file(&image, file);
    (*env)->ReleaseStringUTFChars(env, path, file);
    if (!ok) return JNI_FALSE;
    image.format = PNG_FORMAT_RGBA;
    unsigned char *pixels = malloc(PNG_IMAGE_SIZE(image));
    if (pixels == NULL || !png_image_finish_read(&image, NULL, pixels, 0, NULL)) {
        free(pixels);
        png_image_free(&image);
        return JNI_FALSE;
    }
    free(mat->pixels);
    mat->pixels = pixels;
    mat->width = (int) image.width;
    mat->height = (int) image.height;
    if (size != NULL && (*env)->GetArrayLength(env, size) >= 2) {
        jint wh[2] = {mat->width, mat->height};
        (*env)->SetIntArrayRegion(env, size, 0, 2, wh);
    }
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_elvalia_facearlib_FaceARLibJNI_jniDeleteMat(JNIEnv *env, jclass cls, jlong matAddr) {
    Mat *mat = (Mat *) (intptr_t) matAddr;
    if (mat == NULL) return;
    free(mat->pixels);
    free(mat);
}

/* Copies the mat's RGBA bytes into the array, as many as both hold; returns the count copied. */
JNIEXPORT jint JNICALL Java_com_elvalia_facearlib_FaceARLibJNI_jniGetMatBytes(JNIEnv *env, jclass cls, jlong matAddr,
                                                                           jint width, jint height, jint channels,
                                                                           jbyteArray out) {
    Mat *mat = (Mat *) (intptr_t) matAddr;
    if (mat == NULL || mat->pixels == NULL || out == NULL) return 0;
    jsize n = (*env)->GetArrayLength(env, out);
    jsize have = (jsize) mat->width * mat->height * 4;
    if (n > have) n = have;
    (*env)->SetByteArrayRegion(env, out, 0, n, (const jbyte *) mat->pixels);
    return n;
}
