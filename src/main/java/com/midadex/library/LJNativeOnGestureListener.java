/*
 * Turns gestures recognized by a GestureDetector into native calls keyed by pGestureHandler. Once
 * Destroy sets that value to 0, each callback returns early and reports the gesture as unhandled.
 * Long press, scroll and single tap call native code at once, while double tap is deferred through
 * a Handler and guarded against re-entry.
 */
package com.midadex.library;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class LJNativeOnGestureListener extends GestureDetector.SimpleOnGestureListener
{
    private long pGestureHandler;
    private Handler handler;
    public boolean isTouchHandlerActive;

    static
    {
        System.loadLibrary("native-activity");
    }

    public LJNativeOnGestureListener(long _pGestureHandler)
    {
        pGestureHandler = _pGestureHandler;
        // The no-argument Handler binds to the looper of the constructing thread, so the listener
        // must be created on a thread that has one, and deferred double taps run there.
        handler = new Handler();
    }
    public void Destroy()
    {
        pGestureHandler=0;
    }

    public void onLongPress(MotionEvent e)
    {
        if (pGestureHandler!=0)
        nativeOnLongPress(pGestureHandler, e.getX(), e.getY());
    }
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // Passes the coordinates of the start event e1 and the current event e2 plus the distances
        // the detector computed, and returns the native result.
        return pGestureHandler==0?false:nativeOnScroll(pGestureHandler, e1.getX(), e1.getY(), e2.getX(), e2.getY(),
                distanceX, distanceY);
    }
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        return pGestureHandler==0?false:nativeOnSingleTapConfirmed(pGestureHandler, e.getX(), e.getY());
    }

    public boolean onDoubleTap(MotionEvent e)
    {
        if (pGestureHandler==0) return false;
        // Coordinates are read now because the task runs after this callback has returned.
        final float x = e.getX();
        final float y = e.getY();
        Runnable task = new Runnable()
        {
            @Override public void run()
            {
                // Checked again inside the task so that a Destroy between posting and running
                // cancels the call; the flag skips a double tap whose task runs while a previous
                // native call is still in progress on the same thread.
                if (pGestureHandler != 0 && !isTouchHandlerActive)
                {
                    isTouchHandlerActive = true;
                    nativeOnDoubleTap(pGestureHandler, x, y);
                    isTouchHandlerActive = false;
                }
            }
        };
        handler.post(task);
        // True is returned before native code has run, so the double tap always counts as handled.
        return true;
    }

// Native Methods
    public native void nativeOnLongPress(long pGestureHandler, float x, float y);
    public native boolean nativeOnScroll(long pGestureHandler, float x1, float y1, float x2, float y2,
                                     float distanceX, float distanceY);
    public native boolean nativeOnDoubleTap(long pGestureHandler, float x, float y);
    public native boolean nativeOnSingleTapConfirmed(long pGestureHandler, float x, float y);
}
