package com.midadex.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.midadex.R;

import org.junit.Test;

public class OpenGLTest extends NativeTestBase {

    @Test
    public void surfaceLifecycleReachesEglAndNative() {
        LJOpenGLControl control = new LJOpenGLControl(activity);
        activity.setContentView(control);
        control.InitPaintControl(5);
        control.setTag(R.id.PAINT_CONTROL_PTR_KEY, 9L);
        calls();
        control.surfaceCreated(control.getHolder());
        assertTrue(control.isReady());
        control.surfaceChanged(control.getHolder(), 0, 320, 240);
        control.startPaint();
        control.endPaint();
        control.surfaceDestroyed(control.getHolder());
        control.startPaint();
        assertEquals("", calls());
    }
}
