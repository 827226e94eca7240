/*
 * Stand-in for the app's native library "pellato", which the first commit lacks. The real one
 * holds the Filmix section paths that the app keeps from a reader; this one holds none of them.
 * Each call answers a neutral path that only names the listing asked for and the section passed,
 * with the sort field and direction placeholders the main screens fill (or strip),
 * "/android.php?list=<listing>&orderby=%s&orderdir=%s&section=<section>", which the site stand-in
 * serves.
 * Built by the pom (gcc) into target/native/libpellato.so for the Robolectric runs.
 */
#include <jni.h>
#include <stdio.h>

static jstring path(JNIEnv *env, const char *listing, jstring section) {
    const char *s = section ? (*env)->GetStringUTFChars(env, section, NULL) : "";
    char buf[512];
    snprintf(buf, sizeof buf, "/android.php?list=%s&orderby=%%s&orderdir=%%s&section=%s", listing, s);
    if (section) (*env)->ReleaseStringUTFChars(env, section, s);
    return (*env)->NewStringUTF(env, buf);
}

#define PATHS(name, listing) \
    JNIEXPORT jstring JNICALL Java_com_pellato_filmix_Views_FilmixMain_##name(JNIEnv *env, jclass type, jstring s) { \
        return path(env, listing, s); \
    }

PATHS(filmsPaths, "films")
PATHS(newItemsPaths, "new_items")
PATHS(serialsPaths, "serials")
PATHS(cartoonPaths, "cartoons")
PATHS(animePaths, "anime")
PATHS(cartoonSeriesPaths, "cartoon_series")
PATHS(tvPaths, "tv")
PATHS(uhdPaths, "uhd")
PATHS(topPaths, "top")
PATHS(newSeePaths, "new_see")
