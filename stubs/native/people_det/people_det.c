/*
 * Plain stand-in for the app's missing native library people_det (MaquiagemJNI), built for the host
 * JVM; pixels are read and written as ARGB ints through Bitmap.getPixels and setPixels. Skin
 * statistics: mean red, green, blue and luma of the image under the mask. Inpaint: the centre disc of
 * the patch, kernelWidth across, is filled ring by ring from its border inward, each pixel the mean of
 * its known neighbours, then smoothed by the given number of averaging passes. Seamless clone: a
 * Poisson blend (over-relaxed Gauss-Seidel) of the clonee, inside the mask, into the background, the
 * clonee centred at the given point. The pixel filters (filterPixels*) are called by nothing and are
 * left out.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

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

static void write_pixels(JNIEnv *env, jobject bitmap, jintArray arr, jint w, jint h) {
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    (*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, cls, "setPixels", "([IIIIIII)V"),
                           arr, 0, w, 0, 0, w, h);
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
    jint bw, bh, cw, ch, mw, mh;
    if (background == NULL || clonee == NULL || mask == NULL) return;
    jintArray barr = read_pixels(env, background, &bw, &bh);
    jintArray carr = read_pixels(env, clonee, &cw, &ch);
    jintArray marr = read_pixels(env, mask, &mw, &mh);
    if (barr == NULL || carr == NULL || marr == NULL || (*env)->ExceptionCheck(env)) return;
    jint *b = (*env)->GetIntArrayElements(env, barr, NULL);
    jint *c = (*env)->GetIntArrayElements(env, carr, NULL);
    jint *m = (*env)->GetIntArrayElements(env, marr, NULL);
    int ox = cx - cw / 2, oy = cy - ch / 2, n = 0;
    /* Region: masked clonee pixels that land inside the background, off its outermost edge. */
    int *idx = malloc(sizeof(int) * cw * ch);
    for (int y = 0; y < ch; y++)
        for (int x = 0; x < cw; x++) {
            int bx = x + ox, by = y + oy;
            int in = x < mw && y < mh && ((unsigned int) m[y * mw + x] >> 24) > 127
                     && bx > 0 && by > 0 && bx < bw - 1 && by < bh - 1;
            idx[y * cw + x] = in ? n++ : -1;
        }
    float *f = malloc(sizeof(float) * 3 * (n + 1));
    for (int i = 0; i < cw * ch; i++)
        if (idx[i] >= 0)
            for (int k = 0; k < 3; k++) f[3 * idx[i] + k] = ((unsigned int) c[i] >> (8 * k)) & 0xff;
    /* Solves laplacian(f) = laplacian(clonee) inside the region, f = background on its border (SOR). */
    static const int dx[4] = {1, -1, 0, 0}, dy[4] = {0, 0, 1, -1};
    for (int it = 0; it < 5000; it++) {
        float change = 0;
        for (int y = 0; y < ch; y++)
            for (int x = 0; x < cw; x++) {
                int i = idx[y * cw + x];
                if (i < 0) continue;
                for (int k = 0; k < 3; k++) {
                    float g = ((unsigned int) c[y * cw + x] >> (8 * k)) & 0xff, sum = 0;
                    for (int d = 0; d < 4; d++) {
                        int qx = x + dx[d], qy = y + dy[d];
                        int inside = qx >= 0 && qy >= 0 && qx < cw && qy < ch;
                        int j = inside ? idx[qy * cw + qx] : -1;
                        sum += j >= 0 ? f[3 * j + k]
                                      : (((unsigned int) b[(qy + oy) * bw + qx + ox] >> (8 * k)) & 0xff);
                        if (inside) sum += g - (((unsigned int) c[qy * cw + qx] >> (8 * k)) & 0xff);
                    }
                    float delta = 1.8f * (sum / 4 - f[3 * i + k]);
                    f[3 * i + k] += delta;
                    if (delta * delta > change) change = delta * delta;
                }
            }
        if (change < 1e-4f) break;
    }
    for (int y = 0; y < ch; y++)
        for (int x = 0; x < cw; x++) {
            int i = idx[y * cw + x];
            if (i < 0) continue;
            jint *q = &b[(y + oy) * bw + x + ox];
            unsigned int v = (unsigned int) *q & 0xff000000u;
            for (int k = 0; k < 3; k++) {
                float t = f[3 * i + k] + 0.5f;
                v |= (unsigned int) (t < 0 ? 0 : t > 255 ? 255 : t) << (8 * k);
            }
            *q = (jint) v;
        }
    free(f);
    free(idx);
    (*env)->ReleaseIntArrayElements(env, marr, m, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, carr, c, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, barr, b, 0);
    write_pixels(env, background, barr, bw, bh);
}

/* Mean of the 8 neighbours of pixel i whose state is nonzero (all of them when all is set), or -1 if none. */
static int mean8(const jint *src, const unsigned char *state, int w, int i, int all, jint *out) {
    unsigned int sum[4] = {0, 0, 0, 0}, n = 0, v = 0;
    for (int dy = -1; dy <= 1; dy++)
        for (int dx = -1; dx <= 1; dx++) {
            int j = i + dy * w + dx;
            if (j == i || (!all && !state[j])) continue;
            for (int c = 0; c < 4; c++) sum[c] += ((unsigned int) src[j] >> (8 * c)) & 0xff;
            n++;
        }
    if (n == 0) return -1;
    for (int c = 0; c < 4; c++) v |= ((sum[c] + n / 2) / n) << (8 * c);
    *out = (jint) v;
    return 0;
}

JNIEXPORT void JNICALL Java_com_elvalia_maquiagem_MaquiagemJNI_jniInpaintRegion(
        JNIEnv *env, jclass clazz, jobject bitmap, jint kernel, jint iterations) {
    jint w, h;
    if (bitmap == NULL || kernel <= 0) return;
    jintArray arr = read_pixels(env, bitmap, &w, &h);
    if (arr == NULL || (*env)->ExceptionCheck(env) || w < 3 || h < 3) return;
    jint *p = (*env)->GetIntArrayElements(env, arr, NULL);
    jint *src = malloc(sizeof(jint) * w * h);
    /* state: 0 = hole not yet filled, 1 = known, 2 = hole filled. The patch's own edge stays known. */
    unsigned char *state = malloc(w * h), *next = malloc(w * h);
    float r = kernel / 2.0f, cx = w / 2.0f, cy = h / 2.0f;
    for (int y = 0; y < h; y++)
        for (int x = 0; x < w; x++) {
            float dx = x + 0.5f - cx, dy = y + 0.5f - cy;
            state[y * w + x] = (dx * dx + dy * dy <= r * r && x > 0 && y > 0 && x < w - 1 && y < h - 1) ? 0 : 1;
        }
    for (int filled = 1; filled;) {
        filled = 0;
        memcpy(src, p, sizeof(jint) * w * h);
        memcpy(next, state, w * h);
        for (int i = 0; i < w * h; i++)
            if (state[i] == 0 && mean8(src, state, w, i, 0, &p[i]) == 0) { next[i] = 2; filled = 1; }
        memcpy(state, next, w * h);
    }
    for (int it = 0; it < iterations; it++) {
        memcpy(src, p, sizeof(jint) * w * h);
        for (int i = 0; i < w * h; i++)
            if (state[i] == 2) mean8(src, state, w, i, 1, &p[i]);
    }
    free(next);
    free(state);
    free(src);
    (*env)->ReleaseIntArrayElements(env, arr, p, 0);
    write_pixels(env, bitmap, arr, w, h);
}
