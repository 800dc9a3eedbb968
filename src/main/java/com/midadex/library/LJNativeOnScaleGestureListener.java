/*
 * Forwards pinch-scale updates to native code with the focus point, the scale factor and whether
 * the gesture is mainly horizontal. After Destroy sets pGestureHandler to 0, updates return false
 * without calling native code.
 */
package com.midadex.library;

import android.os.Build;
import android.view.ScaleGestureDetector;

public class LJNativeOnScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
    private long pGestureHandler;
    public boolean isTouchHandlerActive;

    static
    {
        System.loadLibrary("native-activity");
    }

    public LJNativeOnScaleGestureListener(long _pGestureHandler)
    {
        pGestureHandler = _pGestureHandler;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector)
    {
        if (pGestureHandler==0) return false;
        // Stays true on platforms older than Honeycomb, where the span components are not queried.
        boolean bHorizontal=true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            float fXSpan=Math.abs(detector.getCurrentSpanX());
            float fYSpan=Math.abs(detector.getCurrentSpanY());
            // Equal spans count as vertical; spans of 120 and 80 give true, and spans of 80 and
            // 120 give false.
            bHorizontal=fXSpan>fYSpan;
        }
        // The native result is returned to the detector as this update's handled flag.
        return nativeOnScale(pGestureHandler, detector.getFocusX(), detector.getFocusY(), detector.getScaleFactor(), bHorizontal);
    }
    public void Destroy()
    {
        pGestureHandler=0;
    }

    native public boolean nativeOnScale(long pGestureHandler, float focusX, float focusY, float scaleFactor,
                                     boolean bHorizontal);

}
