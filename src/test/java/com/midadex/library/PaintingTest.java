/*
 * Drives the library's layout, paint control, OpenGL control, renderer and gesture listeners with
 * synthetic touches, surface callbacks and draws, then compares the native calls recorded by
 * NativeRecorder with the expected lines, in order. Most tests build a view, show it in the
 * activity and idle the main looper so layout runs, drain calls() of setup lines, then act and
 * assert. Work the library posts reaches native code only after idle() or idleFor(), so several
 * tests first assert an empty record. StubEGL10 writes its EGL and glViewport calls into the same
 * record.
 */
package com.midadex.library;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.midadex.R;
import com.midadex.stub.NativeRecorder;

import org.junit.Test;

import javax.microedition.khronos.egl.StubEGL10;

/** Absolute layout, paint control, OpenGL control and renderer, gesture and scale listeners. */
public class PaintingTest extends NativeTestBase {

    @Test
    public void absoluteLayoutSendsTouchesAndCapturesFromChildren() {
        LJAbsoluteLayout layout = new LJAbsoluteLayout(activity);
        View child = new View(activity);
        child.setClickable(true);
        layout.addView(child, new AbsoluteLayout.LayoutParams(50, 50, 0, 0));
        activity.setContentView(layout);
        idle();
        calls();
        // Handler 3 is the first argument of every nativeOnTouch in this test.
        layout.SetMouseHandler(3);
        // The point 100,100 lies outside the 50 by 50 child at the origin, so the layout passes
        // the touch on itself.
        layout.dispatchTouchEvent(event(ACTION_DOWN, 100, 100));
        assertEquals("LJAbsoluteLayout.nativeOnTouch(3, MotionEvent)", calls());
        // At 10,10 the clickable child takes the touch and nothing reaches native code.
        layout.dispatchTouchEvent(event(ACTION_DOWN, 10, 10));
        assertEquals("", calls());
        // With capture on, a touch over the child still reaches nativeOnTouch, even though bAnswer
        // makes the native call answer false.
        layout.SetCapture(true);
        NativeRecorder.bAnswer = false;
        layout.dispatchTouchEvent(event(ACTION_DOWN, 10, 10));
        assertEquals("LJAbsoluteLayout.nativeOnTouch(3, MotionEvent)", calls());
    }

    @Test
    public void absoluteLayoutGestureListenerSeesEventsFirst() {
        LJAbsoluteLayout layout = new LJAbsoluteLayout(activity);
        activity.setContentView(layout);
        idle();
        calls();
        layout.SetMouseHandler(3);
        layout.setGestureListener(new LJOnGestureListener(8));
        layout.dispatchTouchEvent(event(ACTION_DOWN, 10, 10));
        layout.dispatchTouchEvent(event(ACTION_UP, 10, 10));
        // Waiting 1000 ms after the up passes the double-tap timeout, so the single tap at 10,10
        // is confirmed.
        idleFor(1000);
        layout.dispatchTouchEvent(event(ACTION_DOWN, 20, 20));
        // Holding this down for 1000 ms passes the long-press timeout, so a long press at 20,20 is
        // reported.
        idleFor(1000);
        layout.dispatchTouchEvent(event(ACTION_UP, 20, 20));
        layout.dispatchTouchEvent(event(ACTION_DOWN, 10, 10));
        // The 50 px move is a scroll whose distance is previous minus current: 10 - 60 = -50 in x.
        layout.dispatchTouchEvent(event(ACTION_MOVE, 60, 10));
        String sTouch = "LJAbsoluteLayout.nativeOnTouch(3, MotionEvent)\n";
        // Every down and up also reaches nativeOnTouch, but the move that became a scroll stops at
        // the gesture listener, so it appears only as nativeOnScroll.
        assertEquals(sTouch + sTouch + "LJOnGestureListener.nativeOnSingleTapConfirmed(8, 10.0, 10.0)\n" + sTouch
                + "LJOnGestureListener.nativeOnLongPress(8, 20.0, 20.0)\n" + sTouch + sTouch
                + "LJOnGestureListener.nativeOnScroll(8, 10.0, 10.0, 60.0, 10.0, -50.0, 0.0)", calls());
        // With the listener removed, the same kind of move goes to nativeOnTouch again.
        layout.removeGestureListener();
        layout.dispatchTouchEvent(event(ACTION_MOVE, 90, 10));
        assertEquals("LJAbsoluteLayout.nativeOnTouch(3, MotionEvent)", calls());
    }

    @Test
    public void absoluteLayoutPaintsOnlyWithAPainter() {
        LJAbsoluteLayout layout = new LJAbsoluteLayout(activity);
        assertTrue(layout.willNotDraw());
        // A nonzero paint background clears willNotDraw, and draw then reaches nativeOnDraw with
        // 6.
        layout.setPaintBackground(6);
        assertFalse(layout.willNotDraw());
        layout.draw(new Canvas());
        assertEquals("LJAbsoluteLayout.nativeOnDraw(6, Canvas)", calls());
        // Setting 0 turns drawing off again, so the next draw records nothing.
        layout.setPaintBackground(0);
        assertTrue(layout.willNotDraw());
        layout.draw(new Canvas());
        assertEquals("", calls());
    }

    @Test
    public void absoluteLayoutPostsSizeChangeAndLaysOutOnceMore() {
        int[] arRequests = new int[1];
        // Counting requestLayout calls shows that the layout asks for exactly one more pass after
        // the size change.
        LJAbsoluteLayout layout = new LJAbsoluteLayout(activity) {
            @Override
            public void requestLayout() {
                arRequests[0]++;
                super.requestLayout();
            }
        };
        // The value of this tag, 4, is the first argument of HdlSizeChanged; it is followed by 200
        // and 100 from the layout params, then two zeros.
        layout.setTag(R.id.SIZE_CHANGED_PTR, 4L);
        activity.setContentView(layout, new ViewGroup.LayoutParams(200, 100));
        // Reset after setContentView so that only requests made while the looper runs are counted.
        arRequests[0] = 0;
        idle();
        assertEquals("LJAbsoluteLayout.nativeOnLayout()\nLJSizeChangedRunnable.HdlSizeChanged(4, 200, 100, 0, 0)", calls());
        assertEquals(1, arRequests[0]);
    }

    /**
     * Native calls from this control carry 9, the tag's value, not the 5 passed to
     * InitPaintControl.
     */
    private LJPaintControl paintControl(ViewGroup.LayoutParams params) {
        LJPaintControl control = new LJPaintControl(activity);
        control.InitPaintControl(5);
        control.setTag(R.id.PAINT_CONTROL_PTR_KEY, 9L);
        activity.setContentView(control, params);
        idle();
        return control;
    }

    @Test
    public void paintControlDrawsAndReportsSizeWithItsTag() {
        LJPaintControl control = paintControl(new ViewGroup.LayoutParams(200, 100));
        // The layout during the helper's idle has already reported the size.
        assertEquals("LJPaintControl.nativeOnSizeChanged(9)", calls());
        control.draw(new Canvas());
        assertEquals("LJPaintControl.nativeOnDraw(9, Canvas)", calls());
        // Once the tag is removed, neither draw nor a new layout reaches native code.
        control.setTag(R.id.PAINT_CONTROL_PTR_KEY, null);
        control.draw(new Canvas());
        control.layout(0, 0, 50, 50);
        assertEquals("", calls());
    }

    @Test
    public void paintControlSendsMovesAtOncePostsDownUpAndGestures() {
        LJPaintControl control = paintControl(new ViewGroup.LayoutParams(200, 100));
        calls();
        control.setGestureListener(new LJNativeOnGestureListener(8));
        // A down is posted rather than sent, so nothing is recorded until the looper idles.
        control.dispatchTouchEvent(event(ACTION_DOWN, 10, 10));
        assertEquals("", calls());
        idle();
        assertEquals("LJPaintControl.nativeOnTouch(9, MotionEvent)", calls());
        // A 2 px move stays under the touch slop, so it is not a scroll and goes straight to
        // nativeOnTouch.
        control.dispatchTouchEvent(event(ACTION_MOVE, 12, 10));
        assertEquals("LJPaintControl.nativeOnTouch(9, MotionEvent)", calls());
        // Moving 50 px from the down at 10,10 is a scroll for listener 8: 10 - 60 = -50 in x.
        control.dispatchTouchEvent(event(ACTION_MOVE, 60, 10));
        assertEquals("LJNativeOnGestureListener.nativeOnScroll(8, 10.0, 10.0, 60.0, 10.0, -50.0, 0.0)", calls());
        control.setScaleGestureListener(new LJNativeOnScaleGestureListener(8));
        control.dispatchTouchEvent(fingers(ACTION_DOWN, 200, 50));
        control.dispatchTouchEvent(fingers(SECOND_DOWN, 200, 50, 400, 50));
        control.dispatchTouchEvent(fingers(ACTION_MOVE, 150, 50, 450, 50));
        control.dispatchTouchEvent(fingers(SECOND_UP, 150, 50, 450, 50));
        calls();
        // Once the second finger is up, a one-finger move is a scroll again; only the start of the
        // line is compared.
        control.dispatchTouchEvent(fingers(ACTION_MOVE, 50, 50));
        assertTrue(calls().startsWith("LJNativeOnGestureListener.nativeOnScroll(8"));
    }

    @Test
    public void scrollViewFeedsThePaintControlsPinch() {
        LJScrollView scroll = new LJScrollView(activity);
        LJPaintControl control = new LJPaintControl(activity);
        scroll.addView(control, new ViewGroup.LayoutParams(400, 400));
        activity.setContentView(scroll);
        idle();
        // The control gets its init value and tag only after the first idle, so the layout records
        // nothing and the record starts with the pinch.
        control.InitPaintControl(5);
        control.setTag(R.id.PAINT_CONTROL_PTR_KEY, 9L);
        control.setGestureListener(new LJNativeOnGestureListener(8));
        control.setScaleGestureListener(new LJNativeOnScaleGestureListener(8));
        // The touches go to the scroll view, yet the scale calls come from the paint control's
        // listener inside it.
        scroll.dispatchTouchEvent(fingers(ACTION_DOWN, 200, 100));
        scroll.dispatchTouchEvent(fingers(SECOND_DOWN, 200, 100, 400, 100));
        scroll.dispatchTouchEvent(fingers(ACTION_MOVE, 150, 100, 450, 100));
        scroll.dispatchTouchEvent(fingers(ACTION_MOVE, 75, 100, 525, 100));
        // The first move starts the scale with span 300 as its base, so its factor is 300 / 300 =
        // 1.0; the next move spreads the fingers 450 apart, giving 450 / 300 = 1.5. The focus
        // stays at the midpoint 300,100, and the last argument is true when the fingers are apart
        // along x.
        assertEquals("LJNativeOnScaleGestureListener.nativeOnScale(8, 300.0, 100.0, 1.0, true)\n"
                + "LJNativeOnScaleGestureListener.nativeOnScale(8, 300.0, 100.0, 1.5, true)", calls());
    }

    @Test
    public void scaleListenerSendsFocusFactorAndDirectionUntilDestroyed() {
        LJNativeOnScaleGestureListener listener = new LJNativeOnScaleGestureListener(8);
        ScaleGestureDetector detector = new ScaleGestureDetector(activity, listener);
        detector.onTouchEvent(fingers(ACTION_DOWN, 100, 200));
        detector.onTouchEvent(fingers(SECOND_DOWN, 100, 200, 100, 400));
        detector.onTouchEvent(fingers(ACTION_MOVE, 100, 150, 100, 450));
        detector.onTouchEvent(fingers(ACTION_MOVE, 100, 75, 100, 525));
        // After Destroy the listener sends nothing, so the move to a 600 span (600 / 450 = 1.33)
        // is missing from the record.
        listener.Destroy();
        detector.onTouchEvent(fingers(ACTION_MOVE, 100, 0, 100, 600));
        // Here the fingers are apart along y, and the last argument is false.
        assertEquals("LJNativeOnScaleGestureListener.nativeOnScale(8, 100.0, 300.0, 1.0, false)\n"
                + "LJNativeOnScaleGestureListener.nativeOnScale(8, 100.0, 300.0, 1.5, false)", calls());
    }

    @Test
    public void gestureListenersPostDoubleTapAndStopAfterDestroy() {
        LJNativeOnGestureListener listener = new LJNativeOnGestureListener(8);
        GestureDetector detector = new GestureDetector(activity, listener);
        detector.onTouchEvent(event(ACTION_DOWN, 10, 10));
        detector.onTouchEvent(event(ACTION_UP, 10, 10));
        // 100 ms between the taps is inside the double-tap timeout, and 12,10 is near enough to
        // 10,10 to count as the same spot.
        idleFor(100);
        detector.onTouchEvent(event(ACTION_DOWN, 12, 10));
        detector.onTouchEvent(event(ACTION_UP, 12, 10));
        assertEquals("", calls());
        idle();
        // The double tap is posted and recorded only after idle, carrying the first tap's
        // position, 10,10.
        assertEquals("LJNativeOnGestureListener.nativeOnDoubleTap(8, 10.0, 10.0)", calls());
        LJOnGestureListener other = new LJOnGestureListener(7);
        GestureDetector otherDetector = new GestureDetector(activity, other);
        // Once destroyed, neither listener reports the long press, scroll or taps that the events
        // below would otherwise give.
        listener.Destroy();
        other.Destroy();
        for (GestureDetector each : new GestureDetector[] { detector, otherDetector }) {
            each.onTouchEvent(event(ACTION_DOWN, 10, 10));
            idleFor(1000);
            each.onTouchEvent(event(ACTION_MOVE, 60, 10));
            each.onTouchEvent(event(ACTION_UP, 60, 10));
        }
        idleFor(1000);
        assertEquals("", calls());
    }

    @Test
    public void openGLControlSurfaceReachesEglAndNative() {
        LJOpenGLControl control = new LJOpenGLControl(activity);
        activity.setContentView(control);
        control.InitPaintControl(5);
        control.setTag(R.id.PAINT_CONTROL_PTR_KEY, 9L);
        // The stub's single config renders OpenGL ES 2, so creating the surface leaves the control
        // ready.
        control.surfaceCreated(control.getHolder());
        assertTrue(control.isReady());
        // The size change reaches native with tag 9, and the context is made current before
        // glViewport gets 320 by 240.
        control.surfaceChanged(control.getHolder(), 0, 320, 240);
        control.startPaint();
        control.endPaint();
        control.startPaint();
        control.surfaceDestroyed(control.getHolder());
        // This startPaint comes after teardown and adds nothing after nativeOnSurfaceDestroyed.
        // StubEGL10 throws on a null EGL object, so each recorded EGL call had all its objects.
        control.startPaint();
        String sMakeCurrent = "EGL10.eglMakeCurrent(Display, Surface, Surface, Context)\n";
        String sSwap = "EGL10.eglSwapBuffers(Display, Surface)\n";
        // Teardown destroys the context, then the surface, then terminates the display, and only
        // then tells native code.
        assertEquals("LJOpenGLControl.nativeOnSurfaceChanged(9)\n" + sMakeCurrent + "GL10.glViewport(0, 0, 320, 240)\n"
                + sSwap + sSwap + sMakeCurrent + sMakeCurrent + "EGL10.eglDestroyContext(Display, Context)\n"
                + "EGL10.eglDestroySurface(Display, Surface)\nEGL10.eglTerminate(Display)\n"
                + "LJOpenGLControl.nativeOnSurfaceDestroyed(9)", calls());
        // With bES2 cleared the config offers OpenGL ES 1 only and the control does not become
        // ready; the flag is restored at once for the tests that follow.
        StubEGL10.bES2 = false;
        control.surfaceCreated(control.getHolder());
        StubEGL10.bES2 = true;
        assertFalse(control.isReady());
        control.surfaceDestroyed(control.getHolder());
        // Tearing down the surface that failed records only eglTerminate and the native notice.
        assertEquals("EGL10.eglTerminate(Display)\nLJOpenGLControl.nativeOnSurfaceDestroyed(9)", calls());
    }

    @Test
    public void openGLControlSendsMovesAtOnceAndPostsDown() {
        LJOpenGLControl control = new LJOpenGLControl(activity);
        activity.setContentView(control);
        control.InitPaintControl(5);
        control.setTag(R.id.PAINT_CONTROL_PTR_KEY, 9L);
        // The move is sent at once, after a pointer count of 1. The down gets its count at once,
        // but its nativeOnTouch is posted.
        assertTrue(control.dispatchTouchEvent(event(ACTION_MOVE, 5, 5)));
        assertTrue(control.dispatchTouchEvent(event(ACTION_DOWN, 5, 5)));
        assertEquals("LJOpenGLControl.nativeUpdatePointerCount(9, 1)\nLJOpenGLControl.nativeOnTouch(9, MotionEvent)\n"
                + "LJOpenGLControl.nativeUpdatePointerCount(9, 1)", calls());
        idle();
        assertEquals("LJOpenGLControl.nativeOnTouch(9, MotionEvent)", calls());
        // After InitPaintControl(0) the control refuses touches: dispatch answers false and
        // nothing is recorded, although tag 9 is still set.
        control.InitPaintControl(0);
        assertFalse(control.dispatchTouchEvent(event(ACTION_MOVE, 5, 5)));
        assertEquals("", calls());
    }

    @Test
    public void rendererSkipsFramesUntilItHasAControl() throws InterruptedException {
        LJOpenGLRenderer renderer = new LJOpenGLRenderer();
        // The GL callbacks run on a thread of their own and get null GL objects.
        Thread renderThread = new Thread(() -> {
            renderer.onSurfaceCreated(null, null);
            // This frame comes before SetControlID and draws nothing, while onSurfaceCreated has
            // already reported with id 0.
            renderer.onDrawFrame(null);
            renderer.SetControlID(6);
            renderer.onSurfaceChanged(null, 320, 240);
            renderer.onDrawFrame(null);
        });
        renderThread.start();
        // join makes the thread's recorded calls visible to the assertions that follow.
        renderThread.join();
        assertTrue(renderer.isReady());
        assertEquals("LJOpenGLRenderer.nativeOnSurfaceCreated(0)\nLJOpenGLRenderer.nativeOnSurfaceChanged(6, 320, 240)\n"
                + "LJOpenGLRenderer.nativeOnDraw(6)", calls());
    }
}
