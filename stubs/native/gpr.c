/*
 * Stand-in for the app's native library "gpr" (libgpr.so), the GPR-to-DNG converter behind
 * RawImageFetcher.dngConvert(String in, String out). It decodes nothing: it copies the input file
 * to the output path and answers 0 when the copy is whole, -1 otherwise.
 */
#include <jni.h>
#include <stdio.h>

#define FN Java_com_selnobex_eagle_1eye_app_presentation_common_tool_glide_loader_RawImageFetcher_dngConvert

static int copy(const char *in, const char *out) {
    FILE *src = fopen(in, "rb");
    if (src == NULL) return -1;
    FILE *dst = fopen(out, "wb");
    if (dst == NULL) { fclose(src); return -1; }
    char buffer[65536];
    size_t n;
    int result = 0;
    while ((n = fread(buffer, 1, sizeof buffer, src)) > 0) {
        if (fwrite(buffer, 1, n, dst) != n) { result = -1; break; }
    }
    if (ferror(src)) result = -1;
    fclose(src);
    if (fclose(dst) != 0) result = -1;
    return result;
}

JNIEXPORT jint JNICALL FN(JNIEnv *env, jobject thiz, jstring in, jstring out) {
    if (in == NULL || out == NULL) return -1;
    const char *inPath = (*env)->GetStringUTFChars(env, in, NULL);
    const char *outPath = (*env)->GetStringUTFChars(env, out, NULL);
    int result = copy(inPath, outPath);
    (*env)->ReleaseStringUTFChars(env, in, inPath);
    (*env)->ReleaseStringUTFChars(env, out, outPath);
    return result;
}
