/*
 * Stand-in for the app maker's native library libuydsftuisduif, which can't be had. JsonLoadTask
 * gets its two list addresses from it, base64-encoded. This one gives the list-server stand-in's
 * addresses (stubs/java/listserver/ListServer.java): LIST_SERVER_URL (no trailing slash; default
 * http://127.0.0.1:18089), read at each call, followed by /frame_list or /app_list.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static jstring encoded_address(JNIEnv *env, const char *path) {
    static const char digits[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    const char *base = getenv("LIST_SERVER_URL");
    char url[1024];
    char out[1400];
    size_t n, i, o = 0;

    if (base == NULL || *base == '\0') {
        base = "http://127.0.0.1:18089";
    }
    snprintf(url, sizeof url, "%s%s", base, path);
    n = strlen(url);
    for (i = 0; i < n; i += 3) {
        unsigned long v = (unsigned long) (unsigned char) url[i] << 16;
        if (i + 1 < n) v |= (unsigned long) (unsigned char) url[i + 1] << 8;
        if (i + 2 < n) v |= (unsigned char) url[i + 2];
        out[o++] = digits[(v >> 18) & 63];
        out[o++] = digits[(v >> 12) & 63];
        out[o++] = i + 1 < n ? digits[(v >> 6) & 63] : '=';
        out[o++] = i + 2 < n ? digits[v & 63] : '=';
    }
    out[o] = '\0';
    return (*env)->NewStringUTF(env, out);
}

/* Frame-list address. */
JNIEXPORT jstring JNICALL Java_dl_heart_frames_utils_JsonLoadTask_bcuihjzbldfskj(JNIEnv *env, jclass cls) {
    return encoded_address(env, "/frame_list");
}

/* App-list address. */
JNIEXPORT jstring JNICALL Java_dl_heart_frames_utils_JsonLoadTask_ldjnivbweofboasdl(JNIEnv *env, jclass cls) {
    return encoded_address(env, "/app_list");
}
