/*
 * Runs as a task that reports timer ticks to native code with pTimerHandler and the timer index
 * iTimer. Destroy sets pTimerHandler to 0, after which a run does nothing, so a task already
 * queued makes no native call after Destroy.
 */
package com.midadex.library;

import android.view.View;

public class LJNativeTimerTask implements Runnable
{
    private View mView;
    private long ms;
    private long pTimerHandler;
    private int iTimer;

    static
    {
        System.loadLibrary("native-activity");
    }

    public LJNativeTimerTask(View _mView, long _pTimerHandler, int _iTimer, long  _ms)
    {
        mView=_mView;
        pTimerHandler = _pTimerHandler;
        iTimer=_iTimer;
        ms = _ms;
    }
    public void Destroy()
    {
        pTimerHandler=0;
    }

    @Override
    public void run()
    {
        if (pTimerHandler!=0)
            HdlTimer(pTimerHandler, iTimer);
    }
    public native void HdlTimer(long pTimerHandler, int iTimer);
}
