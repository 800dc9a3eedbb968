/*
 * Stand-in for libnative-activity.so, the app's own native program, which can't be had here.
 *
 * It exports every native method that src/main/java declares. Each one does no work of the app's:
 * it records its call, with the class and method name and every argument, in
 * com.midadex.stub.NativeRecorder (stubs/java), which prints the call and keeps it for tests to
 * read. The natives that return boolean return what the recorder answers.
 */
#include <jni.h>
#include <stdarg.h>
#include <string.h>

#define BOX(cls, sig, value) \
    { jclass c = (*env)->FindClass(env, cls); \
      o = (*env)->CallStaticObjectMethod(env, c, (*env)->GetStaticMethodID(env, c, "valueOf", sig), value); }

/*
 * Hands one call to NativeRecorder.record(name, args). sig has one letter an argument, as in JNI
 * signatures: J long, I int, F float, Z boolean, L any object.
 */
static jboolean rec(JNIEnv *env, const char *name, const char *sig, ...)
{
    int n = strlen(sig);
    jobjectArray args = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "java/lang/Object"), NULL);
    va_list ap;
    va_start(ap, sig);
    for (int i = 0; i < n; i++) {
        jobject o = NULL;
        switch (sig[i]) {
        case 'J': BOX("java/lang/Long", "(J)Ljava/lang/Long;", va_arg(ap, jlong)); break;
        case 'I': BOX("java/lang/Integer", "(I)Ljava/lang/Integer;", va_arg(ap, jint)); break;
        case 'F': BOX("java/lang/Float", "(F)Ljava/lang/Float;", va_arg(ap, double)); break;
        case 'Z': BOX("java/lang/Boolean", "(Z)Ljava/lang/Boolean;", va_arg(ap, int)); break;
        default: o = va_arg(ap, jobject); break;
        }
        (*env)->SetObjectArrayElement(env, args, i, o);
    }
    va_end(ap);

    jclass recorder = (*env)->FindClass(env, "com/midadex/stub/NativeRecorder");
    if (recorder == NULL)
        return JNI_FALSE;
    jmethodID record = (*env)->GetStaticMethodID(env, recorder, "record",
                                                 "(Ljava/lang/String;[Ljava/lang/Object;)Z");
    return (*env)->CallStaticBooleanMethod(env, recorder, record, (*env)->NewStringUTF(env, name), args);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJAbsoluteLayout_nativeOnLayout(JNIEnv *env, jobject self)
{
    rec(env, "LJAbsoluteLayout.nativeOnLayout", "");
}

JNIEXPORT jboolean JNICALL Java_com_midadex_library_LJAbsoluteLayout_nativeOnTouch(JNIEnv *env, jobject self, jlong pMouseHandler, jobject ev)
{
    return rec(env, "LJAbsoluteLayout.nativeOnTouch", "JL", pMouseHandler, ev);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJAbsoluteLayout_nativeOnDraw(JNIEnv *env, jobject self, jlong pPaintBackground, jobject canvas)
{
    rec(env, "LJAbsoluteLayout.nativeOnDraw", "JL", pPaintBackground, canvas);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJComboBox_nativeOnItemClick(JNIEnv *env, jobject self, jlong pWindow, jint iCommand, jint iPosition)
{
    rec(env, "LJComboBox.nativeOnItemClick", "JII", pWindow, iCommand, iPosition);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJCoolButton_nativeOnCoolButtonClick(JNIEnv *env, jobject self, jlong pControl, jint iCommandID)
{
    rec(env, "LJCoolButton.nativeOnCoolButtonClick", "JI", pControl, iCommandID);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJCoolButton_nativeOnDraw(JNIEnv *env, jobject self, jlong pControl, jobject canvas)
{
    rec(env, "LJCoolButton.nativeOnDraw", "JL", pControl, canvas);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJDateTimeClickedListener_nativeOnDateTimeClick(JNIEnv *env, jobject self, jobject v, jlong pWindow, jint iID)
{
    rec(env, "LJDateTimeClickedListener.nativeOnDateTimeClick", "LJI", v, pWindow, iID);
}

JNIEXPORT jboolean JNICALL Java_com_midadex_library_LJDialog_nativeOnTitleBackButton(JNIEnv *env, jobject self, jlong pDialog)
{
    return rec(env, "LJDialog.nativeOnTitleBackButton", "J", pDialog);
}

JNIEXPORT jboolean JNICALL Java_com_midadex_library_LJDialog_nativeOnTitleOkButton(JNIEnv *env, jobject self, jlong pDialog)
{
    return rec(env, "LJDialog.nativeOnTitleOkButton", "J", pDialog);
}

JNIEXPORT jboolean JNICALL Java_com_midadex_library_LJDialog_nativeOnOptionsItemSelected(JNIEnv *env, jobject self, jlong pMenuHandler, jint menuItemId)
{
    return rec(env, "LJDialog.nativeOnOptionsItemSelected", "JI", pMenuHandler, menuItemId);
}

JNIEXPORT jboolean JNICALL Java_com_midadex_library_LJDialog_nativeOnBackPressed(JNIEnv *env, jobject self, jlong pDialog)
{
    return rec(env, "LJDialog.nativeOnBackPressed", "J", pDialog);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJEditText_nativeOnEnterPressed(JNIEnv *env, jobject self, jlong pWindow, jint iCommandID)
{
    rec(env, "LJEditText.nativeOnEnterPressed", "JI", pWindow, iCommandID);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJNativeDisclosureTriangleOnClickListener_nativeOnClick(JNIEnv *env, jobject self, jobject view, jlong pWindow, jint iID)
{
    rec(env, "LJNativeDisclosureTriangleOnClickListener.nativeOnClick", "LJI", view, pWindow, iID);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJNativeFocusChangeListener_nativeFocusChangeListener(JNIEnv *env, jobject self, jlong pWindow, jint iMessageID)
{
    rec(env, "LJNativeFocusChangeListener.nativeFocusChangeListener", "JI", pWindow, iMessageID);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJNativeISLOnItemClickListener_nativeOnItemClick(JNIEnv *env, jobject self, jlong pWindow, jint iCommandID, jint pos)
{
    rec(env, "LJNativeISLOnItemClickListener.nativeOnItemClick", "JII", pWindow, iCommandID, pos);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJNativeListViewOnItemClickListener_nativeListViewOnItemClick(JNIEnv *env, jobject self, jlong pWindow, jint iID, jint position)
{
    rec(env, "LJNativeListViewOnItemClickListener.nativeListViewOnItemClick", "JII", pWindow, iID, position);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJNativeListViewOnItemLongClickListener_nativeListViewOnItemLongClick(JNIEnv *env, jobject self, jlong pWindow, jint iID, jint position)
{
    rec(env, "LJNativeListViewOnItemLongClickListener.nativeListViewOnItemLongClick", "JII", pWindow, iID, position);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJNativeListViewOnItemSelectedListener_nativeListViewOnItemSelected(JNIEnv *env, jobject self, jobject view, jlong pWindow, jlong iID)
{
    rec(env, "LJNativeListViewOnItemSelectedListener.nativeListViewOnItemSelected", "LJJ", view, pWindow, iID);
}

JNIEXPORT jboolean JNICALL Java_com_midadex_library_LJNativeOnAlertDialogItemClickListener_nativeOnAlertDialogItemClick(JNIEnv *env, jobject self, jlong pWindow, jint iID)
{
    return rec(env, "LJNativeOnAlertDialogItemClickListener.nativeOnAlertDialogItemClick", "JI", pWindow, iID);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJNativeOnGestureListener_nativeOnLongPress(JNIEnv *env, jobject self, jlong pGestureHandler, jfloat x, jfloat y)
{
    rec(env, "LJNativeOnGestureListener.nativeOnLongPress", "JFF", pGestureHandler, x, y);
}

JNIEXPORT jboolean JNICALL Java_com_midadex_library_LJNativeOnGestureListener_nativeOnScroll(JNIEnv *env, jobject self, jlong pGestureHandler, jfloat x1, jfloat y1, jfloat x2, jfloat y2, jfloat distanceX, jfloat distanceY)
{
    return rec(env, "LJNativeOnGestureListener.nativeOnScroll", "JFFFFFF", pGestureHandler, x1, y1, x2, y2, distanceX, distanceY);
}

JNIEXPORT jboolean JNICALL Java_com_midadex_library_LJNativeOnGestureListener_nativeOnDoubleTap(JNIEnv *env, jobject self, jlong pGestureHandler, jfloat x, jfloat y)
{
    return rec(env, "LJNativeOnGestureListener.nativeOnDoubleTap", "JFF", pGestureHandler, x, y);
}

JNIEXPORT jboolean JNICALL Java_com_midadex_library_LJNativeOnGestureListener_nativeOnSingleTapConfirmed(JNIEnv *env, jobject self, jlong pGestureHandler, jfloat x, jfloat y)
{
    return rec(env, "LJNativeOnGestureListener.nativeOnSingleTapConfirmed", "JFF", pGestureHandler, x, y);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJNativeOnItemClickListener_nativeOnItemClick(JNIEnv *env, jobject self, jlong pWindow, jlong iID)
{
    rec(env, "LJNativeOnItemClickListener.nativeOnItemClick", "JJ", pWindow, iID);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJNativeOnItemSelectedListener_nativeOnItemSelected(JNIEnv *env, jobject self, jobject view, jlong pWindow, jlong iID)
{
    rec(env, "LJNativeOnItemSelectedListener.nativeOnItemSelected", "LJJ", view, pWindow, iID);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJNativeOnMenuClickListener_nativeOnMenuClick(JNIEnv *env, jobject self, jobject view, jlong pWindow, jint iID)
{
    rec(env, "LJNativeOnMenuClickListener.nativeOnMenuClick", "LJI", view, pWindow, iID);
}

JNIEXPORT jboolean JNICALL Java_com_midadex_library_LJNativeOnMenuItemClickListener_nativeOnMenuItemClick(JNIEnv *env, jobject self, jlong pWindow, jint itemId)
{
    return rec(env, "LJNativeOnMenuItemClickListener.nativeOnMenuItemClick", "JI", pWindow, itemId);
}

JNIEXPORT jboolean JNICALL Java_com_midadex_library_LJNativeOnScaleGestureListener_nativeOnScale(JNIEnv *env, jobject self, jlong pGestureHandler, jfloat focusX, jfloat focusY, jfloat scaleFactor, jboolean bHorizontal)
{
    return rec(env, "LJNativeOnScaleGestureListener.nativeOnScale", "JFFFZ", pGestureHandler, focusX, focusY, scaleFactor, bHorizontal);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJNativeOnScrollChangeListener_nativeOnScrollChange(JNIEnv *env, jobject self, jlong pWindow, jint iCommandId, jint scrollX, jint scrollY, jint oldScrollX, jint oldScrollY)
{
    rec(env, "LJNativeOnScrollChangeListener.nativeOnScrollChange", "JIIIII", pWindow, iCommandId, scrollX, scrollY, oldScrollX, oldScrollY);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJNativeOnSeekBarChangeListener_nativeOnSeekBarChange(JNIEnv *env, jobject self, jlong pWindow, jint iCommand, jint progress)
{
    rec(env, "LJNativeOnSeekBarChangeListener.nativeOnSeekBarChange", "JII", pWindow, iCommand, progress);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJNativeOnTabChangeListener_nativeOnTabChangeListener(JNIEnv *env, jobject self, jlong pWindow)
{
    rec(env, "LJNativeOnTabChangeListener.nativeOnTabChangeListener", "J", pWindow);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJNativeOnValueChangeListener_nativeOnValueChange(JNIEnv *env, jobject self, jlong pWindow, jint iID)
{
    rec(env, "LJNativeOnValueChangeListener.nativeOnValueChange", "JI", pWindow, iID);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJNativeRadioGroupOnCheckedChangeListener_nativeRadioGroupOnCheckedChange(JNIEnv *env, jobject self, jlong pWindow, jint iCommandID)
{
    rec(env, "LJNativeRadioGroupOnCheckedChangeListener.nativeRadioGroupOnCheckedChange", "JI", pWindow, iCommandID);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJNativeTextWatcher_nativeOnTextChanged(JNIEnv *env, jobject self, jlong pWindow, jint iID)
{
    rec(env, "LJNativeTextWatcher.nativeOnTextChanged", "JI", pWindow, iID);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJNativeTimerCallbackTask_HdlTimer(JNIEnv *env, jobject self, jlong pTimerHandler, jlong lWindow)
{
    rec(env, "LJNativeTimerCallbackTask.HdlTimer", "JJ", pTimerHandler, lWindow);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJNativeTimerTask_HdlTimer(JNIEnv *env, jobject self, jlong pTimerHandler, jint iTimer)
{
    rec(env, "LJNativeTimerTask.HdlTimer", "JI", pTimerHandler, iTimer);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJNativeViewOnClickListener_nativeOnClick(JNIEnv *env, jobject self, jobject v, jlong pWindow, jint iID)
{
    rec(env, "LJNativeViewOnClickListener.nativeOnClick", "LJI", v, pWindow, iID);
}

JNIEXPORT jboolean JNICALL Java_com_midadex_library_LJNativeViewOnTouchListener_nativeOnTouch(JNIEnv *env, jobject self, jobject view, jlong pWindow, jint iID, jobject event)
{
    return rec(env, "LJNativeViewOnTouchListener.nativeOnTouch", "LJIL", view, pWindow, iID, event);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJOnGestureListener_nativeOnLongPress(JNIEnv *env, jobject self, jlong pGestureHandler, jfloat x, jfloat y)
{
    rec(env, "LJOnGestureListener.nativeOnLongPress", "JFF", pGestureHandler, x, y);
}

JNIEXPORT jboolean JNICALL Java_com_midadex_library_LJOnGestureListener_nativeOnScroll(JNIEnv *env, jobject self, jlong pGestureHandler, jfloat x1, jfloat y1, jfloat x2, jfloat y2, jfloat distanceX, jfloat distanceY)
{
    return rec(env, "LJOnGestureListener.nativeOnScroll", "JFFFFFF", pGestureHandler, x1, y1, x2, y2, distanceX, distanceY);
}

JNIEXPORT jboolean JNICALL Java_com_midadex_library_LJOnGestureListener_nativeOnSingleTapConfirmed(JNIEnv *env, jobject self, jlong pGestureHandler, jfloat x, jfloat y)
{
    return rec(env, "LJOnGestureListener.nativeOnSingleTapConfirmed", "JFF", pGestureHandler, x, y);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJOpenGLControl_nativeOnDraw(JNIEnv *env, jobject self, jlong controlPointer, jobject canvas)
{
    rec(env, "LJOpenGLControl.nativeOnDraw", "JL", controlPointer, canvas);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJOpenGLControl_nativeOnTouch(JNIEnv *env, jobject self, jlong controlPointer, jobject event)
{
    rec(env, "LJOpenGLControl.nativeOnTouch", "JL", controlPointer, event);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJOpenGLControl_nativeUpdatePointerCount(JNIEnv *env, jobject self, jlong controlPointer, jint count)
{
    rec(env, "LJOpenGLControl.nativeUpdatePointerCount", "JI", controlPointer, count);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJOpenGLControl_nativeOnSurfaceChanged(JNIEnv *env, jobject self, jlong controlPointer)
{
    rec(env, "LJOpenGLControl.nativeOnSurfaceChanged", "J", controlPointer);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJOpenGLControl_nativeOnSurfaceDestroyed(JNIEnv *env, jobject self, jlong controlPointer)
{
    rec(env, "LJOpenGLControl.nativeOnSurfaceDestroyed", "J", controlPointer);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJOpenGLRenderer_nativeOnSurfaceCreated(JNIEnv *env, jobject self, jlong lSurfaceControl)
{
    rec(env, "LJOpenGLRenderer.nativeOnSurfaceCreated", "J", lSurfaceControl);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJOpenGLRenderer_nativeOnSurfaceChanged(JNIEnv *env, jobject self, jlong lSurfaceControl, jint width, jint height)
{
    rec(env, "LJOpenGLRenderer.nativeOnSurfaceChanged", "JII", lSurfaceControl, width, height);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJOpenGLRenderer_nativeOnDraw(JNIEnv *env, jobject self, jlong lSurfaceControl)
{
    rec(env, "LJOpenGLRenderer.nativeOnDraw", "J", lSurfaceControl);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJPaintControl_nativeOnDraw(JNIEnv *env, jobject self, jlong pControl, jobject canvas)
{
    rec(env, "LJPaintControl.nativeOnDraw", "JL", pControl, canvas);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJPaintControl_nativeOnTouch(JNIEnv *env, jobject self, jlong pControl, jobject event)
{
    rec(env, "LJPaintControl.nativeOnTouch", "JL", pControl, event);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJPaintControl_nativeOnSizeChanged(JNIEnv *env, jobject self, jlong pControl)
{
    rec(env, "LJPaintControl.nativeOnSizeChanged", "J", pControl);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJQueuedNotifyDataHandler_nativeHandleMessage(JNIEnv *env, jobject self, jlong jlThreadQueuedNotify, jobject msg)
{
    rec(env, "LJQueuedNotifyDataHandler.nativeHandleMessage", "JL", jlThreadQueuedNotify, msg);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJRadioButton_nativeOnClick(JNIEnv *env, jobject self, jobject view, jlong lActiveWindow, jint iViewId)
{
    rec(env, "LJRadioButton.nativeOnClick", "LJI", view, lActiveWindow, iViewId);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJScanMediaFile_nativeOnCompleted(JNIEnv *env, jobject self, jlong lNativeObject, jobject uri)
{
    rec(env, "LJScanMediaFile.nativeOnCompleted", "JL", lNativeObject, uri);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJSizeChangedRunnable_HdlSizeChanged(JNIEnv *env, jobject self, jlong pWindow, jint xNew, jint yNew, jint xOld, jint yOld)
{
    rec(env, "LJSizeChangedRunnable.HdlSizeChanged", "JIIII", pWindow, xNew, yNew, xOld, yOld);
}

JNIEXPORT void JNICALL Java_com_midadex_library_LJThreadQueuedNotifyHandler_nativeHandleMessage(JNIEnv *env, jobject self, jlong jlThreadQueuedNotify)
{
    rec(env, "LJThreadQueuedNotifyHandler.nativeHandleMessage", "J", jlThreadQueuedNotify);
}
