/*
 * Translates single taps, long presses and scrolls from a GestureDetector into native calls keyed
 * by pGestureHandler. Once Destroy clears that value, the tap and scroll callbacks return false
 * and long press does nothing. Double taps are not overridden here, so they fall back to the base
 * class behavior.
 */
package com.midadex.library;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class LJOnGestureListener extends GestureDetector.SimpleOnGestureListener
{
    private long pGestureHandler;
    private Handler handler;
    public boolean isTouchHandlerActive;

    static
    {
        System.loadLibrary("native-activity");
    }

    public LJOnGestureListener(long _pGestureHandler)
    {
        pGestureHandler = _pGestureHandler;
        handler = new Handler();
    }

    // Clears the handler pointer so that later gesture callbacks are ignored.
    public void Destroy()
    {
        pGestureHandler = 0;
    }

    @Override
    public boolean onSingleTapConfirmed(final MotionEvent e)
    {
        // A confirmed single tap fires only after the detector rules out a double tap, so it
        // arrives later than a plain tap release.
        return pGestureHandler == 0 ? false : nativeOnSingleTapConfirmed(pGestureHandler, e.getX(), e.getY());
    }

    @Override
    public void onLongPress(final MotionEvent e)
    {
        if (pGestureHandler != 0)
            nativeOnLongPress(pGestureHandler, e.getX(), e.getY());
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // With e1 at (10, 20) and e2 at (40, 20), native code gets both points plus the detector's
        // distance since the previous scroll callback.
        return pGestureHandler == 0 ? false : nativeOnScroll(pGestureHandler, e1.getX(), e1.getY(), e2.getX(), e2.getY(),
                distanceX, distanceY);
    }

    // Native Methods
    public native void nativeOnLongPress(long pGestureHandler, float x, float y);

    public native boolean nativeOnScroll(long pGestureHandler, float x1, float y1, float x2, float y2,
                                         float distanceX, float distanceY);

    public native boolean nativeOnSingleTapConfirmed(long pGestureHandler, float x, float y);

}
