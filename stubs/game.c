/* Stand-in for the game's native code (libgame, C over JNI): the game itself is not rebuilt.
 * It takes ThunderPlane's seven native calls and writes each to the Android log under the tag
 * "game", so that a run shows what the game was told. */
#include <jni.h>
#include <stdio.h>

#define NATIVE(name) Java_com_dormera_cocos2dx_planefighter_ThunderPlane_##name

static jboolean unlocked = JNI_FALSE;

static void tell(JNIEnv *env, const char *text) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL NATIVE(unlockSuccess)(JNIEnv *env, jobject self) {
	unlocked = JNI_TRUE;
	tell(env, "unlockSuccess()");
}

JNIEXPORT void JNICALL NATIVE(unlockCancle)(JNIEnv *env, jobject self) {
	tell(env, "unlockCancle()");
}

JNIEXPORT void JNICALL NATIVE(buyCoinsSuccess)(JNIEnv *env, jobject self, jint coinsNum) {
	char text[40];
	snprintf(text, sizeof text, "buyCoinsSuccess(%d)", (int) coinsNum);
	tell(env, text);
}

JNIEXPORT jboolean JNICALL NATIVE(getUnlockStatus)(JNIEnv *env, jobject self) {
	tell(env, unlocked ? "getUnlockStatus() = true" : "getUnlockStatus() = false");
	return unlocked;
}

JNIEXPORT void JNICALL NATIVE(fullTechSuccess)(JNIEnv *env, jobject self, jstring key) {
	const char *chars = (*env)->GetStringUTFChars(env, key, NULL);
	char text[512];
	snprintf(text, sizeof text, "fullTechSuccess(%s)", chars);
	(*env)->ReleaseStringUTFChars(env, key, chars);
	tell(env, text);
}

JNIEXPORT void JNICALL NATIVE(buyFinalAircraftSuccess)(JNIEnv *env, jobject self) {
	tell(env, "buyFinalAircraftSuccess()");
}

JNIEXPORT void JNICALL NATIVE(buyFinalWingmankSuccess)(JNIEnv *env, jobject self) {
	tell(env, "buyFinalWingmankSuccess()");
}
