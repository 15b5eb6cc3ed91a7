/*
 * Stand-in for the closed native library "turingad" (libturingad.so) of the device-id module
 * com.tencent.turingfd.sdk.ams.ad: only the natives TuringDIDService.aa.a and .b that the Java code calls.
 * a: builds the request payload from the parameters map as form text "k=v&k=v" (percent-encoded) and puts
 *    it under key 1 of the SparseArray.
 * b: reads the server's answer, the same form text, into the SparseArray under keys 101..106
 *    (102, the code, as an Integer; the others as Strings).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct { char *p; size_t n, cap; } buf;

static void add(buf *b, const char *s, size_t n) {
    if (b->n + n + 1 > b->cap) {
        b->cap = (b->n + n + 1) * 2;
        b->p = realloc(b->p, b->cap);
    }
    memcpy(b->p + b->n, s, n);
    b->n += n;
}

static void add_encoded(JNIEnv *env, buf *b, jobject str) {
    if (str == NULL) {
        return;
    }
    const char *s = (*env)->GetStringUTFChars(env, str, NULL);
    for (const unsigned char *c = (const unsigned char *) s; *c; c++) {
        char hex[4];
        if ((*c >= 'a' && *c <= 'z') || (*c >= 'A' && *c <= 'Z') || (*c >= '0' && *c <= '9') || strchr("-._~", *c)) {
            add(b, (const char *) c, 1);
        } else {
            snprintf(hex, sizeof hex, "%%%02X", *c);
            add(b, hex, 3);
        }
    }
    (*env)->ReleaseStringUTFChars(env, str, s);
}

static void decode(char *s) {
    char *out = s;
    for (; *s; s++) {
        unsigned int v;
        if (*s == '%' && s[1] && s[2] && sscanf(s + 1, "%2x", &v) == 1) {
            *out++ = (char) v;
            s += 2;
        } else {
            *out++ = *s == '+' ? ' ' : *s;
        }
    }
    *out = 0;
}

static void put(JNIEnv *env, jobject array, jint key, jobject value) {
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, array), "put", "(ILjava/lang/Object;)V");
    (*env)->CallVoidMethod(env, array, m, key, value);
}

JNIEXPORT jobject JNICALL Java_com_tencent_turingfd_sdk_ams_ad_TuringDIDService_00024aa_a(
        JNIEnv *env, jclass cls, jobject array, jobject context, jobject map, jint flags) {
    jclass mapClass = (*env)->FindClass(env, "java/util/Map");
    jclass setClass = (*env)->FindClass(env, "java/util/Set");
    jclass itClass = (*env)->FindClass(env, "java/util/Iterator");
    jclass entryClass = (*env)->FindClass(env, "java/util/Map$Entry");
    jmethodID hasNext = (*env)->GetMethodID(env, itClass, "hasNext", "()Z");
    jmethodID next = (*env)->GetMethodID(env, itClass, "next", "()Ljava/lang/Object;");
    jmethodID getKey = (*env)->GetMethodID(env, entryClass, "getKey", "()Ljava/lang/Object;");
    jmethodID getValue = (*env)->GetMethodID(env, entryClass, "getValue", "()Ljava/lang/Object;");
    jobject set = (*env)->CallObjectMethod(env, map, (*env)->GetMethodID(env, mapClass, "entrySet", "()Ljava/util/Set;"));
    jobject it = (*env)->CallObjectMethod(env, set, (*env)->GetMethodID(env, setClass, "iterator", "()Ljava/util/Iterator;"));
    buf b = {NULL, 0, 0};
    add(&b, "", 0);
    while ((*env)->CallBooleanMethod(env, it, hasNext)) {
        jobject entry = (*env)->CallObjectMethod(env, it, next);
        jobject key = (*env)->CallObjectMethod(env, entry, getKey);
        jobject value = (*env)->CallObjectMethod(env, entry, getValue);
        if (b.n > 0) {
            add(&b, "&", 1);
        }
        add_encoded(env, &b, key);
        add(&b, "=", 1);
        add_encoded(env, &b, value);
        (*env)->DeleteLocalRef(env, entry);
        (*env)->DeleteLocalRef(env, key);
        (*env)->DeleteLocalRef(env, value);
    }
    jbyteArray payload = (*env)->NewByteArray(env, (jsize) b.n);
    (*env)->SetByteArrayRegion(env, payload, 0, (jsize) b.n, (const jbyte *) b.p);
    free(b.p);
    put(env, array, 1, payload);
    return array;
}

JNIEXPORT jobject JNICALL Java_com_tencent_turingfd_sdk_ams_ad_TuringDIDService_00024aa_b(
        JNIEnv *env, jclass cls, jobject array, jbyteArray data) {
    jclass integerClass = (*env)->FindClass(env, "java/lang/Integer");
    jmethodID valueOf = (*env)->GetStaticMethodID(env, integerClass, "valueOf", "(I)Ljava/lang/Integer;");
    jsize len = (*env)->GetArrayLength(env, data);
    char *text = malloc((size_t) len + 1), *save = NULL;
    (*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *) text);
    text[len] = 0;
    for (char *pair = strtok_r(text, "&", &save); pair; pair = strtok_r(NULL, "&", &save)) {
        char *eq = strchr(pair, '=');
        if (eq == NULL) {
            continue;
        }
        *eq = 0;
        int key = atoi(pair);
        if (key < 101 || key > 106) {
            continue;
        }
        decode(eq + 1);
        jobject value = key == 102 ? (*env)->CallStaticObjectMethod(env, integerClass, valueOf, (jint) atoi(eq + 1))
                                   : (*env)->NewStringUTF(env, eq + 1);
        put(env, array, key, value);
        (*env)->DeleteLocalRef(env, value);
    }
    free(text);
    return array;
}
