/*
 * Runs as a task that calls native timer handling with pTimerHandler and lWindow each time it is
 * run.
 */
package com.midadex.library;

public class LJNativeTimerCallbackTask implements Runnable
{
    private long lWindow;
    private long pTimerHandler;
    private long ms;

    static
    {
        System.loadLibrary("native-activity");
    }

    public LJNativeTimerCallbackTask(long _pTimerHandler, long _lWindow, long _ms)
    {
        pTimerHandler = _pTimerHandler;
        lWindow = _lWindow;
        ms = _ms;
    }

    public void run()
    {
        // The call is made without checking pTimerHandler for zero.
        HdlTimer(pTimerHandler, lWindow);
    }

    public native void HdlTimer(long pTimerHandler, long lWindow);
}
