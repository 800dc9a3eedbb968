/*
 * Gives each test a fresh activity and an emptied recorder, plus helpers to read recorded calls,
 * run the main looper and build touch events. Because calls() drains the list, a test can call it
 * once to discard setup calls and again to check what followed. Every event uses the current
 * uptime as both its down time and its event time.
 */
package com.midadex.library;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

import com.midadex.stub.NativeRecorder;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** One activity a test, a cleared recorder, and short ways to read it and to make events. */
@RunWith(RobolectricTestRunner.class)
public abstract class NativeTestBase {

    protected Activity activity;

    @Before
    public void setUpActivity() {
        NativeRecorder.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The calls recorded since the last call of this, one a line. */
    protected static String calls() {
        // Gives an empty string when nothing has been recorded.
        String sCalls = String.join("\n", NativeRecorder.calls);
        NativeRecorder.calls.clear();
        return sCalls;
    }

    /** The arguments of the last call recorded. */
    protected static Object[] lastArgs() {
        // calls() does not clear args, so this is the last call since the recorder was cleared;
        // with none it throws.
        return NativeRecorder.args.get(NativeRecorder.args.size() - 1);
    }

    protected static void idle() {
        // Runs every message that is due now without moving the clock, while idleFor also advances
        // the clock, for example past the long-press timeout.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long lMillis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(lMillis));
    }

    protected static MotionEvent event(int iAction, float x, float y) {
        long lNow = SystemClock.uptimeMillis();
        return MotionEvent.obtain(lNow, lNow, iAction, x, y, 0);
    }

    /** A touch with one finger at each (x, y) pair of arXY. */
    protected static MotionEvent fingers(int iAction, float... arXY) {
        // An odd trailing value is ignored, and the fingers get pointer ids 0 to n-1.
        int iCount = arXY.length / 2;
        PointerProperties[] arProperties = new PointerProperties[iCount];
        PointerCoords[] arCoords = new PointerCoords[iCount];
        for (int i = 0; i < iCount; i++) {
            arProperties[i] = new PointerProperties();
            arProperties[i].id = i;
            arProperties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            arCoords[i] = new PointerCoords();
            arCoords[i].x = arXY[2 * i];
            arCoords[i].y = arXY[2 * i + 1];
        }
        long lNow = SystemClock.uptimeMillis();
        // Passes no meta or button state, x and y precision 1, and device, edge flags, source and
        // flags all 0.
        return MotionEvent.obtain(lNow, lNow, iAction, iCount, arProperties, arCoords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Putting pointer index 1 in the index bits makes these the second finger's down and up.
     */
    protected static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    protected static final int SECOND_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
}
