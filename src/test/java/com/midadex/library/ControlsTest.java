package com.midadex.library;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import org.junit.Test;

public class ControlsTest extends NativeTestBase {

    @Test
    public void editTextSendsEnterAndParksKeyListener() {
        LJEditText edit = new LJEditText(activity, 42);
        activity.setContentView(edit);
        edit.HandleEnterPressed(7);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("LJEditText.nativeOnEnterPressed(42, 7)", calls());
    }
}
