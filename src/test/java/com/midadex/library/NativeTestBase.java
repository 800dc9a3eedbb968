package com.midadex.library;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.midadex.stub.NativeRecorder;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** One activity a test, a cleared recorder, and short ways to read it and to make events. */
@RunWith(RobolectricTestRunner.class)
public abstract class NativeTestBase {

    protected Activity activity;

    @Before
    public void setUpActivity() {
        NativeRecorder.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The recorded calls so far, one a line, and forgets them. */
    protected static String calls() {
        String sCalls = String.join("\n", NativeRecorder.calls);
        NativeRecorder.calls.clear();
        return sCalls;
    }

    /** The arguments of the i-th call recorded since the last clear of the argument list. */
    protected static Object[] args(int i) {
        return NativeRecorder.args.get(i);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static MotionEvent event(int iAction, float x, float y) {
        long lNow = SystemClock.uptimeMillis();
        return MotionEvent.obtain(lNow, lNow, iAction, x, y, 0);
    }
}
