/*
 * Stand-in for libares.so, the native library of the SDK's maker (not available).
 * Built by the pom with gcc into target/native and loaded by ApplicationDelegate's System.loadLibrary("ares").
 * It gives com.zeus.core.ZeusCore's native methods a plain body:
 *  - init: the SDK's integrity check. The stand-in never passes it: it returns false and never calls ZeusCore.setInit().
 *  - safety: nothing to do.
 *  - getSecretKey(level): the stand-in's own 16-byte AES key per level 0/1/2 (the shipped assets are encoded with it).
 *  - encryptionData(data, level, enc): AES with that key through com.zeus.core.storage.AesCipher; null when that fails.
 */
#include <jni.h>

static const char *KEYS[] = {"AresStandInKey-0", "AresStandInKey-1", "AresStandInKey-2"};

JNIEXPORT jboolean JNICALL Java_com_zeus_core_ZeusCore_init(JNIEnv *env, jclass clazz, jobject context) {
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_zeus_core_ZeusCore_safety(JNIEnv *env, jclass clazz, jint flag) {
}

JNIEXPORT jstring JNICALL Java_com_zeus_core_ZeusCore_getSecretKey(JNIEnv *env, jclass clazz, jint level) {
    if (level < 0 || level > 2) {
        return NULL;
    }
    return (*env)->NewStringUTF(env, KEYS[level]);
}

JNIEXPORT jstring JNICALL Java_com_zeus_core_ZeusCore_encryptionData(JNIEnv *env, jclass clazz, jstring data, jint level,
                                                                    jboolean enc) {
    jstring key = Java_com_zeus_core_ZeusCore_getSecretKey(env, clazz, level);
    jclass aes = (*env)->FindClass(env, "com/zeus/core/storage/AesCipher");
    if (key == NULL || aes == NULL || data == NULL) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    jmethodID method = (*env)->GetStaticMethodID(env, aes, enc ? "encrypt" : "decrypt",
                                                 "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jobject result = method == NULL ? NULL : (*env)->CallStaticObjectMethod(env, aes, method, data, key);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    return (jstring) result;
}
