/*
 * Builds an activity holding an edit text, a combo box and a cool button, each given the native
 * window pointer 1001, then sends them an Enter key, an item pick and a touch. The main looper is
 * idled once after setContentView so the views are laid out, and once more at the end so that work
 * the handlers post gets to run.
 */
package com.midadex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.midadex.R;
import com.midadex.library.LJComboBox;
import com.midadex.library.LJComboBoxAdapter;
import com.midadex.library.LJCoolButton;
import com.midadex.library.LJEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the native program's part: creates controls with pointer values and lets Android deliver
 * events to them. The stand-in native-activity prints each native call that comes back. Not a
 * test: run it with mvn test -Dtest=Example.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);

        // 1001 is the window pointer that native calls from this edit text carry, and 7 is the id
        // sent with them when Enter is pressed.
        LJEditText edit = new LJEditText(activity, 1001);
        edit.HandleEnterPressed(7);
        layout.addView(edit);

        LJComboBox combo = new LJComboBox(activity);
        combo.setAdapter(new LJComboBoxAdapter(activity, new String[] { "Red", "Green", "Blue" }));
        combo.setWindowPointer(1001);
        combo.setOnItemClickCommand(8);
        layout.addView(combo);

        LJCoolButton button = new LJCoolButton(activity, 1001);
        button.setId(9);
        // The button's own pointer must be a Long under COOL_BUTTON_PTR_KEY; a click reports this
        // value together with the view id 9.
        button.setTag(R.id.COOL_BUTTON_PTR_KEY, 2002L);
        button.setText("OK");
        layout.addView(button);

        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();

        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Position 1 picks "Green"; the null parent and view are accepted here.
        combo.onItemClick(null, null, 1, 1);
        long lNow = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(lNow, lNow, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The button posts its click command instead of calling native at once, so only this idle
        // lets that call happen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
