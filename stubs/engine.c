/*
 * Stand-in for the app's native engine (solver and renderer), which is not rebuilt here. It
 * implements every native of CommandManager and DocumentInterop over plain state and answers from
 * it: the active command, the playback mode, the recording flag, the open document and its
 * background. It draws nothing; touch, zoom, thread and render calls change nothing.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define CM(name) Java_com_evrinex_fbd_services_CommandManager_##name
#define DI(name) Java_com_evrinex_fbd_services_DocumentInterop_##name
#define IDLE "IdleCmd"

enum { PLAY_STOP, PLAY_PLAY, PLAY_PAUSE };
enum { BACKGROUND_NONE, BACKGROUND_PICTURE, BACKGROUND_PAPER };

static char active[128] = IDLE;
static char document[1024] = "";
static int playMode = PLAY_STOP;
static int recording = 0;
static int background = BACKGROUND_NONE;
static int backgroundShown = 0;

/* The commands that become the active command, named as their methods. */
static const char *commands[] = {
    "DeleteComponentCmd", "EraseComponentCmd", "CreateComponentCmd", "CreateMomentCmd",
    "CreateForceCmd", "CreateDForceCmd", "CreateVariableForceCmd", "CreateSplineCmd",
    "CreateSupportCmd", "CreateCircularActuatorCmd", "CreateGearBoxCmd",
    "CreateLinearActuatorCmd", "CreateConstructionLinesCmd"
};
#define COMMAND_COUNT ((int)(sizeof commands / sizeof *commands))

static void activate(const char *name) { snprintf(active, sizeof active, "%s", name); }

static void copyString(JNIEnv *env, jstring from, char *to, size_t size)
{
    const char *chars = from ? (*env)->GetStringUTFChars(env, from, NULL) : NULL;
    snprintf(to, size, "%s", chars ? chars : "");
    if (chars) (*env)->ReleaseStringUTFChars(env, from, chars);
}

static jstring withSuffix(JNIEnv *env, const char *path, const char *suffix)
{
    char name[1100];
    snprintf(name, sizeof name, "%s%s", path, suffix);
    return (*env)->NewStringUTF(env, name);
}

static const char *commandAt(int item) { return item >= 0 && item < COMMAND_COUNT ? commands[item] : ""; }

static void setBackground(int kind) { background = kind; backgroundShown = kind != BACKGROUND_NONE; }

#define VOID(name, ...) JNIEXPORT void JNICALL CM(name)(JNIEnv *env, jobject self, ##__VA_ARGS__)
#define COMMAND(name) VOID(name) { activate(#name); }
#define NOTHING(name, ...) VOID(name, ##__VA_ARGS__) {}

/* Touch, zoom and thread calls */
NOTHING(LongPress, jlong x, jlong y)
NOTHING(TouchStart, jlong x, jlong y)
NOTHING(TouchMove, jlong x, jlong y)
NOTHING(TouchEnd, jlong x, jlong y)
NOTHING(TouchDoubleTap, jlong x, jlong y)
NOTHING(TouchZoomPan, jdouble scaleFactor, jint touchesCnt, jlong x, jlong y)
NOTHING(ZoomExtentsCmd)
NOTHING(HomePositionCmd)
NOTHING(OnStartedNewThread, jlong runnable)
NOTHING(OnContinueOnMainThread, jlong runnable)

/* Calls on a model that the stand-in doesn't hold */
NOTHING(UndoCmd)
NOTHING(RedoCmd)
NOTHING(UndoAll)
NOTHING(SetSupportType, jint type)
NOTHING(ChangeKinematicModeCmd, jboolean enable)
NOTHING(ChangeDoubleValueCmdCancel)
NOTHING(SelectPictureCmd)
NOTHING(PlayToTimeCmd, jdouble time)

/* Playback */
JNIEXPORT jboolean JNICALL CM(PlayCmd)(JNIEnv *env, jobject self) { playMode = PLAY_PLAY; return JNI_TRUE; }
VOID(PlayCmdStopMode, jboolean restore) { playMode = PLAY_STOP; }
VOID(PlayCmdPauseMode, jboolean restore) { playMode = PLAY_PAUSE; }
VOID(PlayCmdPrevMode) { playMode = PLAY_PAUSE; }
VOID(PlayCmdNextMode) { playMode = PLAY_PAUSE; }
VOID(PlayCmdPlayMode) { playMode = PLAY_PLAY; }
VOID(PlayFirstActuator) { playMode = PLAY_PLAY; }
JNIEXPORT jint JNICALL CM(GetPlayCmdMode)(JNIEnv *env, jobject self) { return playMode; }

/* Recording */
VOID(StartRecording) { recording = 1; }
VOID(StopRecording, jboolean submit) { recording = 0; }
JNIEXPORT jboolean JNICALL CM(GetRecordingMode)(JNIEnv *env, jobject self) { return recording ? JNI_TRUE : JNI_FALSE; }

/* Background */
VOID(HidePictureCmd) { backgroundShown = 0; }
VOID(ShowPictureCmd) { backgroundShown = background != BACKGROUND_NONE; }
VOID(SetBackgroundEngineeringPaper) { setBackground(BACKGROUND_PAPER); }
VOID(SetBackgroundPicture, jstring fname, jint x, jint y, jint sizeX, jint sizeY, jint width, jint height)
{
    setBackground(BACKGROUND_PICTURE);
}

/* Commands */
COMMAND(DeleteComponentCmd)
COMMAND(EraseComponentCmd)
COMMAND(CreateComponentCmd)
COMMAND(CreateMomentCmd)
COMMAND(CreateForceCmd)
COMMAND(CreateDForceCmd)
COMMAND(CreateVariableForceCmd)
COMMAND(CreateSplineCmd)
COMMAND(CreateSupportCmd)
COMMAND(CreateCircularActuatorCmd)
COMMAND(CreateGearBoxCmd)
COMMAND(CreateLinearActuatorCmd)
COMMAND(CreateConstructionLinesCmd)
COMMAND(IdleCmd)
VOID(CancelActiveCommand) { activate(IDLE); }
VOID(ExcuteCmdByName, jstring name) { copyString(env, name, active, sizeof active); }
JNIEXPORT jboolean JNICALL CM(IsIdleActive)(JNIEnv *env, jobject self)
{
    return strcmp(active, IDLE) == 0 ? JNI_TRUE : JNI_FALSE;
}
JNIEXPORT jstring JNICALL CM(GetActiveCommandName)(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, active); }
JNIEXPORT jint JNICALL CM(GetAvailableCmdsCount)(JNIEnv *env, jobject self) { return COMMAND_COUNT; }
JNIEXPORT jstring JNICALL CM(GetCmdNameByItem)(JNIEnv *env, jobject self, jint item)
{
    return (*env)->NewStringUTF(env, commandAt(item));
}
JNIEXPORT jstring JNICALL CM(GetCmdIconNameByItem)(JNIEnv *env, jobject self, jint item)
{
    return (*env)->NewStringUTF(env, "");
}
JNIEXPORT jstring JNICALL CM(GetCmdHelpIDByCmdName)(JNIEnv *env, jobject self, jstring name)
{
    return (*env)->NewStringUTF(env, "");
}
JNIEXPORT jboolean JNICALL CM(GetCmdEnabledByItem)(JNIEnv *env, jobject self, jint item)
{
    return *commandAt(item) ? JNI_TRUE : JNI_FALSE;
}
JNIEXPORT jboolean JNICALL CM(GetCmdHighlightByItem)(JNIEnv *env, jobject self, jint item)
{
    return *commandAt(item) && strcmp(active, commandAt(item)) == 0 ? JNI_TRUE : JNI_FALSE;
}
JNIEXPORT jstring JNICALL CM(ChangeDoubleValueCmdEnd)(JNIEnv *env, jobject self, jint x, jdouble value)
{
    char text[64];
    snprintf(text, sizeof text, "%g", value);
    return (*env)->NewStringUTF(env, text);
}

/* The open document */
VOID(CreateNewDocumentCmd, jboolean showWarningDialog, jboolean initialize, jstring filename, jstring filepath)
{
    copyString(env, filepath, document, sizeof document);
    activate(IDLE);
    playMode = PLAY_STOP;
    recording = 0;
    setBackground(BACKGROUND_NONE);
}
JNIEXPORT jstring JNICALL CM(GetReportFileFullName)(JNIEnv *env, jobject self, jboolean dynamicReport, jboolean update)
{
    return withSuffix(env, document, ".html");
}

/* DocumentInterop */
JNIEXPORT jboolean JNICALL DI(HasBackground)(JNIEnv *env, jobject self)
{
    return background != BACKGROUND_NONE ? JNI_TRUE : JNI_FALSE;
}
JNIEXPORT void JNICALL DI(RemoveBackgroundPicture)(JNIEnv *env, jobject self) { setBackground(BACKGROUND_NONE); }
JNIEXPORT jstring JNICALL DI(GetActiveVideoPathOfDocument)(JNIEnv *env, jobject self, jstring doc)
{
    char path[1024];
    copyString(env, doc, path, sizeof path);
    return withSuffix(env, path, ".mp4");
}
