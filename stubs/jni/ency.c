/*
 * Stand-in for the native library "ency", the maker's closed authorization check, which is not
 * available here. Each of AdAuthGuard's four native checks refuses: the guard stays in force.
 */
#include <jni.h>

JNIEXPORT jboolean JNICALL Java_com_lannevel_union_sdk_hz_AdAuthGuard_h(JNIEnv *env, jclass cls, jstring list, jstring cpk) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_lannevel_union_sdk_hz_AdAuthGuard_g(JNIEnv *env, jclass cls, jstring list, jstring cpk) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_lannevel_union_sdk_hz_AdAuthGuard_b(JNIEnv *env, jclass cls, jobject activity, jstring list, jstring cpk) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_lannevel_union_sdk_hz_AdAuthGuard_f(JNIEnv *env, jclass cls, jobject intent, jstring text, jstring t4) {
    return JNI_FALSE;
}
