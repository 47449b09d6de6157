/* Stand-in for the native game (libgame.so) that LaL loads: the cocos2d-x game itself is not here.
 * It implements LaL's four native callbacks, and each reports what the game was told through
 * android.util.Log with tag "game". */
#include <jni.h>
#include <stdio.h>
#include <string.h>

/* Logs head followed by the first count of the strings, separated by spaces. */
static void report(JNIEnv *env, const char *head, int count, jstring a, jstring b, jstring c,
		jstring d)
{
	jstring args[] = {a, b, c, d};
	char line[1024];
	snprintf(line, sizeof line, "%s", head);
	for (int i = 0; i < count; i++) {
		size_t used = strlen(line);
		const char *text = args[i] ? (*env)->GetStringUTFChars(env, args[i], NULL) : NULL;
		snprintf(line + used, sizeof line - used, " %s", text ? text : "null");
		if (text)
			(*env)->ReleaseStringUTFChars(env, args[i], text);
	}
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID logD = (*env)->GetStaticMethodID(env, log, "d",
			"(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, logD, (*env)->NewStringUTF(env, "game"),
			(*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_dalvevex_lal_uc_LaL_onPayResult(JNIEnv *env, jclass cls,
		jboolean paySuccess, jstring msg, jstring orderId)
{
	report(env, paySuccess ? "onPayResult true" : "onPayResult false", 2, msg, orderId, NULL, NULL);
}

JNIEXPORT void JNICALL Java_com_dalvevex_lal_uc_LaL_onLoginResult(JNIEnv *env, jclass cls,
		jstring username, jstring sessionId, jstring tokenKey, jstring nickname)
{
	report(env, "onLoginResult", 4, username, sessionId, tokenKey, nickname);
}

JNIEXPORT void JNICALL Java_com_dalvevex_lal_uc_LaL_onLogout(JNIEnv *env, jclass cls)
{
	report(env, "onLogout", 0, NULL, NULL, NULL, NULL);
}

JNIEXPORT void JNICALL Java_com_dalvevex_lal_uc_LaL_onExitResult(JNIEnv *env, jclass cls,
		jboolean exit)
{
	report(env, exit ? "onExitResult true" : "onExitResult false", 0, NULL, NULL, NULL, NULL);
}
