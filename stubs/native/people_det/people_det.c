/*
 * Plain stand-in for the app's missing native library people_det (MaquiagemJNI), built for the host
 * JVM. Skin statistics are computed for real (mean red, green, blue and luma of the image under the
 * mask, read through Bitmap.getPixels); the inpaint, seamless-clone and pixel filters leave the
 * pixels as they are.
 */
#include <jni.h>
#include <stdlib.h>

static jintArray read_pixels(JNIEnv *env, jobject bitmap, jint *w, jint *h) {
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    *w = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getWidth", "()I"));
    *h = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getHeight", "()I"));
    jintArray arr = (*env)->NewIntArray(env, *w * *h);
    if (arr == NULL) return NULL;
    (*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getPixels", "([IIIIIII)V"),
                           arr, 0, *w, 0, 0, *w, *h);
    return arr;
}

JNIEXPORT void JNICALL Java_com_elvalia_maquiagem_MaquiagemJNI_jniGetSkinStats(
        JNIEnv *env, jclass clazz, jobject image, jobject mask, jintArray out) {
    jint w, h, mw, mh;
    if (image == NULL || mask == NULL || out == NULL || (*env)->GetArrayLength(env, out) < 4) return;
    jintArray img = read_pixels(env, image, &w, &h);
    jintArray msk = read_pixels(env, mask, &mw, &mh);
    if (img == NULL || msk == NULL || (*env)->ExceptionCheck(env)) return;
    jint *p = (*env)->GetIntArrayElements(env, img, NULL);
    jint *m = (*env)->GetIntArrayElements(env, msk, NULL);
    long long r = 0, g = 0, b = 0, n = 0;
    for (jint y = 0; y < h && y < mh; y++) {
        for (jint x = 0; x < w && x < mw; x++) {
            if (m[y * mw + x] == 0) continue;
            unsigned int c = (unsigned int) p[y * w + x];
            r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
        }
    }
    (*env)->ReleaseIntArrayElements(env, msk, m, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, img, p, JNI_ABORT);
    if (n == 0) return;
    jint stats[4] = {(jint) (r / n), (jint) (g / n), (jint) (b / n),
                     (jint) ((299 * r + 587 * g + 114 * b) / (1000 * n))};
    (*env)->SetIntArrayRegion(env, out, 0, 4, stats);
}

JNIEXPORT void JNICALL Java_com_elvalia_maquiagem_MaquiagemJNI_jniSeamlessClone(
        JNIEnv *env, jclass clazz, jobject background, jobject clonee, jobject mask, jint cx, jint cy) {
}

JNIEXPORT void JNICALL Java_com_elvalia_maquiagem_MaquiagemJNI_jniFilterPixelsNN(
        JNIEnv *env, jclass clazz, jint w, jint h, jobject bitmap, jint mxmin, jint mymin, jint mx, jint my,
        jint mw, jint mh, jintArray pixels, jintArray maskPixels, jfloatArray weights, jint id,
        jfloatArray colors, jfloatArray balance) {
}

JNIEXPORT void JNICALL Java_com_elvalia_maquiagem_MaquiagemJNI_jniFilterPixelsNN2(
        JNIEnv *env, jclass clazz, jint w, jint h, jobject bitmap, jint mxmin, jint mymin, jint mx, jint my,
        jint mw, jint mh, jint count, jint filterId, jintArray pixels, jfloatArray weights, jint id,
        jfloatArray colors, jfloatArray balance) {
}

JNIEXPORT void JNICALL Java_com_elvalia_maquiagem_MaquiagemJNI_jniInpaintRegion(
        JNIEnv *env, jclass clazz, jobject bitmap, jint kernel, jint iterations) {
}
