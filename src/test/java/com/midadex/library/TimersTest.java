/*
 * Checks that timer tasks, message handlers and the media-scan callback pass their values on to
 * native code, judged by the recorded calls. Timers are posted on the main looper and run as
 * virtual time advances, handlers deliver only when the looper idles, and the scan disconnects
 * before it reports. The timer test also shows that Destroy stops a run that is already posted.
 */
package com.midadex.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Timers, notify handlers and the media scan. */
public class TimersTest extends NativeTestBase {

    @Test
    public void timersRunWhenDueAndNotAfterDestroy() {
        Handler handler = new Handler(Looper.getMainLooper());
        // The values 3 and 2 come back as the arguments of HdlTimer; the callback task below
        // returns its 4 and 5 the same way.
        LJNativeTimerTask task = new LJNativeTimerTask(new View(activity), 3, 2, 100);
        handler.postDelayed(task, 100);
        handler.postDelayed(new LJNativeTimerCallbackTask(4, 5, 200), 200);
        // At 50 ms neither the 100 nor the 200 ms post is due; idling 200 ms more reaches 250 ms,
        // past both, and they run in the order they are due.
        idleFor(50);
        assertEquals("", calls());
        idleFor(200);
        assertEquals("LJNativeTimerTask.HdlTimer(3, 2)\nLJNativeTimerCallbackTask.HdlTimer(4, 5)", calls());
        handler.postDelayed(task, 100);
        // Destroy after the post keeps the pending run from reaching native code.
        task.Destroy();
        idleFor(200);
        assertEquals("", calls());
    }

    @Test
    public void notifyHandlersPassOnTheirMessages() {
        // Sending only queues the messages; both native calls appear after idle, and the data
        // handler's call carries the very Message that was sent.
        new LJThreadQueuedNotifyHandler(8).sendEmptyMessage(2);
        LJQueuedNotifyDataHandler dataHandler = new LJQueuedNotifyDataHandler(7);
        Message message = dataHandler.obtainMessage(1);
        dataHandler.sendMessage(message);
        idle();
        assertEquals("LJThreadQueuedNotifyHandler.nativeHandleMessage(8)\nLJQueuedNotifyDataHandler.nativeHandleMessage(7, Message)", calls());
        assertSame(message, lastArgs()[1]);
    }

    @Test
    public void mediaScanReportsTheUriAfterDisconnecting() {
        LJScanMediaFile scan = new LJScanMediaFile(activity, "/sdcard/a.jpg", 6);
        // The private field is read to check that construction already connected the scanner.
        MediaScannerConnection connection = ReflectionHelpers.getField(scan, "mediaScanner");
        assertTrue(connection.isConnected());
        Uri uri = Uri.parse("content://media/external/images/media/1");
        // The media scanner's part: it reports the finished scan.
        scan.onScanCompleted("/sdcard/a.jpg", uri);
        assertFalse(connection.isConnected());
        // Uri.parse returns a Uri subclass whose simple name is StringUri, which is how the
        // recorder prints it; the path is not passed on.
        assertEquals("LJScanMediaFile.nativeOnCompleted(6, StringUri)", calls());
        assertSame(uri, lastArgs()[1]);
    }
}
