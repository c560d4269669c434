/*
 * Stand-in for the app's native library "native-lib" (libnative-lib.so): the USB accessory
 * multiplexer behind com.selnobex.eagle_eye.app.data.usb.ApplicationJNI and USBConnectionManager.
 * It tunnels nothing: start() reports no port of its own, and mapPort() answers the local port of
 * the stand-in device (stubs/standin/DeviceStandIn), read from the Java system property
 * "standin.device.port" (or the environment variable STANDIN_DEVICE_PORT).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <unistd.h>
#include <sys/syscall.h>

#define EXPORT(ret, cls, name, ...) JNIEXPORT ret JNICALL Java_com_selnobex_eagle_1eye_app_data_usb_##cls##_##name(__VA_ARGS__)

static int log_level = 0;
static int accessory_fd = -1;

/* Hands one line to USBConnectionManager.nativeLog(byte[]) as "level~!~tid~!~tag~!~message". */
static void native_log(JNIEnv *env, jobject thiz, int level, const char *message) {
    if (level > log_level) return;
    char line[256];
    int n = snprintf(line, sizeof line, "%d~!~%ld~!~Mux~!~%s", level, (long) syscall(SYS_gettid), message);
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID log = (*env)->GetMethodID(env, cls, "nativeLog", "([B)V");
    if (log == NULL) { (*env)->ExceptionClear(env); return; }
    jbyteArray bytes = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, bytes, 0, n, (const jbyte *) line);
    (*env)->CallVoidMethod(env, thiz, log, bytes);
    (*env)->DeleteLocalRef(env, bytes);
}

static int device_port(JNIEnv *env) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, "standin.device.port"));
    if (value != NULL) {
        const char *text = (*env)->GetStringUTFChars(env, value, NULL);
        int port = atoi(text);
        (*env)->ReleaseStringUTFChars(env, value, text);
        return port;
    }
    const char *text = getenv("STANDIN_DEVICE_PORT");
    return text != NULL ? atoi(text) : 0;
}

EXPORT(void, ApplicationJNI, init, JNIEnv *env, jobject thiz) {
}

EXPORT(void, ApplicationJNI, startApplication, JNIEnv *env, jobject thiz) {
}

EXPORT(void, USBConnectionManager, initLogger, JNIEnv *env, jobject thiz, jint level) {
    log_level = level;
}

EXPORT(void, USBConnectionManager, _1setFd, JNIEnv *env, jobject thiz, jint fd) {
    accessory_fd = fd;
    char message[64];
    snprintf(message, sizeof message, "accessory fd %d", fd);
    native_log(env, thiz, 8, message);
}

EXPORT(jint, USBConnectionManager, start, JNIEnv *env, jobject thiz) {
    return 0;
}

EXPORT(jint, USBConnectionManager, mapPort, JNIEnv *env, jobject thiz, jint port) {
    int local = device_port(env);
    char message[64];
    snprintf(message, sizeof message, "port %d mapped to %d", port, local);
    native_log(env, thiz, local > 0 ? 8 : 2, message);
    return local;
}

EXPORT(void, USBConnectionManager, closeNative, JNIEnv *env, jobject thiz) {
    accessory_fd = -1;
}
