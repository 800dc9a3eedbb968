/*
 * Attaches each native listener class to a stock Android widget, triggers the widget, and compares
 * the native calls recorded. The listeners are built with window 3 and an id, and the tests show
 * which arguments each one forwards, which calls are posted instead of made at once, and where the
 * native answer, a last-selected value or a dialog-pointer check changes what is sent.
 */
package com.midadex.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.FrameLayout;

import com.midadex.R;
import com.midadex.stub.NativeRecorder;

import org.junit.Test;

public class ListenersTest extends NativeTestBase {

    private final String[] arItems = { "a", "b", "c" };

    @Test
    public void clickListenersSendViewWindowAndId() {
        Button button = new Button(activity);
        // All four take (window, id) and pass the clicked view first; lastArgs checks that it is
        // this very button, not just a Button.
        View.OnClickListener[] arListeners = { new LJNativeViewOnClickListener(3, 4), new LJNativeOnMenuClickListener(3, 5),
                new LJNativeDisclosureTriangleOnClickListener(3, 6), new LJDateTimeClickedListener(3, 7) };
        for (View.OnClickListener listener : arListeners) {
            button.setOnClickListener(listener);
            button.performClick();
            assertSame(button, lastArgs()[0]);
        }
        assertEquals("LJNativeViewOnClickListener.nativeOnClick(Button, 3, 4)\nLJNativeOnMenuClickListener.nativeOnMenuClick(Button, 3, 5)\n"
                + "LJNativeDisclosureTriangleOnClickListener.nativeOnClick(Button, 3, 6)\n"
                + "LJDateTimeClickedListener.nativeOnDateTimeClick(Button, 3, 7)", calls());
    }

    @Test
    public void touchListenerReturnsTheNativeAnswer() {
        View view = new View(activity);
        view.setOnTouchListener(new LJNativeViewOnTouchListener(3, 4));
        // The native answer becomes the listener's return value, which dispatchTouchEvent passes
        // on: true first, then false after bAnswer is cleared.
        assertTrue(view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 1, 1)));
        NativeRecorder.bAnswer = false;
        assertFalse(view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 1, 1)));
        assertEquals("LJNativeViewOnTouchListener.nativeOnTouch(View, 3, 4, MotionEvent)\n"
                + "LJNativeViewOnTouchListener.nativeOnTouch(View, 3, 4, MotionEvent)", calls());
    }

    @Test
    public void focusListenerSendsGainedAndLostIdsButNotMinusOne() {
        LinearLayout layout = new LinearLayout(activity);
        EditText first = new EditText(activity);
        EditText second = new EditText(activity);
        layout.addView(first);
        layout.addView(second);
        activity.setContentView(layout);
        // With lost id -1 nothing is sent on losing focus: first gains (10), loses (skipped), then
        // after setLostFocusID(11) gains (10) and loses (11).
        LJNativeFocusChangeListener listener = new LJNativeFocusChangeListener(3, 10, -1);
        second.requestFocus();
        first.setOnFocusChangeListener(listener);
        first.requestFocus();
        second.requestFocus();
        listener.setLostFocusID(11);
        first.requestFocus();
        second.requestFocus();
        assertEquals("LJNativeFocusChangeListener.nativeFocusChangeListener(3, 10)\nLJNativeFocusChangeListener.nativeFocusChangeListener(3, 10)\n"
                + "LJNativeFocusChangeListener.nativeFocusChangeListener(3, 11)", calls());
    }

    @Test
    public void listViewListenersShiftPositionsPastTheHeaderRow() {
        // Check style with check-on-click, so a click also sets the item's flag in the adapter.
        LJListAdapter adapter = new LJListAdapter(activity, arItems, true, true, false);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new LJNativeListViewOnItemClickListener(3, 4, adapter));
        list.setOnItemLongClickListener(new LJNativeListViewOnItemLongClickListener(3, 4, adapter));
        list.setOnItemSelectedListener(new LJNativeListViewOnItemSelectedListener(3, 4));
        activity.setContentView(list);
        idle();
        calls();
        // Row 2 is item 1, so native gets 1 and item 1 is checked; the header click on row 0 sends
        // nothing.
        list.performItemClick(list.getChildAt(2), 2, 2);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(adapter.getCheck(1));
        assertEquals("LJNativeListViewOnItemClickListener.nativeListViewOnItemClick(3, 4, 1)", calls());
        idle();
        View row = list.getChildAt(3);
        // A second-long hold on row 3 fires a long click, which is reported as item 2.
        list.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5, row.getTop() + 2));
        idleFor(1000);
        list.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 5, row.getTop() + 2));
        assertEquals("LJNativeListViewOnItemLongClickListener.nativeListViewOnItemLongClick(3, 4, 2)", calls());
        // Selecting row 1 sends the selected row view and window 3 with id 4, but no position.
        list.setSelection(1);
        idle();
        assertEquals("LJNativeListViewOnItemSelectedListener.nativeListViewOnItemSelected(CheckedTextView, 3, 4)", calls());
    }

    @Test
    public void itemClickListenersSendTheirIds() {
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, arItems));
        list.setOnItemClickListener(new LJNativeOnItemClickListener(3, 4));
        list.performItemClick(null, 1, 1);
        // This listener also sends the position and takes the window as a long: 0x100000003
        // arrives as 4294967299.
        list.setOnItemClickListener(new LJNativeISLOnItemClickListener(0x100000003L, 5));
        list.performItemClick(null, 2, 2);
        assertEquals("LJNativeOnItemClickListener.nativeOnItemClick(3, 4)\nLJNativeISLOnItemClickListener.nativeOnItemClick(4294967299, 5, 2)", calls());
    }

    @Test
    public void spinnerSelectionReachesNativeOnlyWhileTheDialogIsValid() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setTag(R.id.LDIALOG_PTR, 3L);
        Spinner spinner = new Spinner(activity);
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, arItems));
        layout.addView(spinner);
        activity.setContentView(layout);
        LJNativeOnItemSelectedListener listener = new LJNativeOnItemSelectedListener(3, 4);
        // The listener is set after the adapter. Selecting 2 is reported; after
        // setLastItemSelected(1), selecting 1 sends nothing; after LDIALOG_PTR becomes 99, window
        // 3 fails the check and selecting 0 sends nothing.
        spinner.setOnItemSelectedListener(listener);
        idle();
        spinner.setSelection(2);
        idle();
        assertEquals("LJNativeOnItemSelectedListener.nativeOnItemSelected(TextView, 3, 4)", calls());
        listener.setLastItemSelected(1);
        spinner.setSelection(1);
        idle();
        layout.setTag(R.id.LDIALOG_PTR, 99L);
        spinner.setSelection(0);
        idle();
        assertEquals("", calls());
    }

    @Test
    public void alertDialogItemSendsItsIdAndDismisses() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(arItems, new LJNativeOnAlertDialogItemClickListener(3, 3, new Integer[] { 10, 20, 30, 40 })).show();
        idle();
        dialog.getListView().performItemClick(null, 1, 1);
        assertFalse(dialog.isShowing());
        assertEquals("LJNativeOnAlertDialogItemClickListener.nativeOnAlertDialogItemClick(3, 20)", calls());
    }

    @Test
    public void popupMenuClickIsPosted() {
        PopupMenu popup = new PopupMenu(activity, new View(activity));
        popup.getMenu().add(0, 5, 0, "Open");
        popup.setOnMenuItemClickListener(new LJNativeOnMenuItemClickListener(3));
        // performIdentifierAction returns true at once, but the native call is posted and shows
        // only after idle.
        assertTrue(popup.getMenu().performIdentifierAction(5, 0));
        assertEquals("", calls());
        idle();
        assertEquals("LJNativeOnMenuItemClickListener.nativeOnMenuItemClick(3, 5)", calls());
    }

    @Test
    public void scrollChangeSendsCommandAndPositions() {
        View view = new View(activity);
        LJNativeOnScrollChangeListener listener = new LJNativeOnScrollChangeListener(3);
        listener.setCommandId(5);
        view.setOnScrollChangeListener(listener);
        // The call carries the command, the new x and y, then the old ones (0, 0).
        view.scrollTo(10, 50);
        assertEquals("LJNativeOnScrollChangeListener.nativeOnScrollChange(3, 5, 10, 50, 0, 0)", calls());
    }

    @Test
    public void seekBarSendsUserChangesAndTheEndCommand() {
        SeekBar seekBar = new SeekBar(activity);
        LJNativeOnSeekBarChangeListener listener = new LJNativeOnSeekBarChangeListener(3);
        seekBar.setOnSeekBarChangeListener(listener);
        activity.setContentView(seekBar);
        idle();
        // Before any command is set, a drag sends nothing. After that, command 6 sends the
        // progress reached and command 7 sends 0.
        seekBar.setProgress(20);
        seekBar.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 5));
        seekBar.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 100, 5));
        assertEquals("", calls());
        listener.setCommandOnChange(6);
        listener.setCommandOnEnd(7);
        // Resetting to 20 makes the touch at x=200 a real change of progress.
        seekBar.setProgress(20);
        seekBar.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 200, 5));
        seekBar.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 200, 5));
        assertEquals("LJNativeOnSeekBarChangeListener.nativeOnSeekBarChange(3, 6, " + seekBar.getProgress() + ")\n"
                + "LJNativeOnSeekBarChangeListener.nativeOnSeekBarChange(3, 7, 0)", calls());
    }

    @Test
    public void tabChangeReachesNative() {
        TabHost tabHost = new TabHost(activity);
        LinearLayout layout = new LinearLayout(activity);
        TabWidget tabs = new TabWidget(activity);
        tabs.setId(android.R.id.tabs);
        FrameLayout content = new FrameLayout(activity);
        content.setId(android.R.id.tabcontent);
        layout.addView(tabs);
        layout.addView(content);
        tabHost.addView(layout);
        tabHost.setup();
        for (String sTab : arItems)
            tabHost.addTab(tabHost.newTabSpec(sTab).setIndicator(sTab).setContent(tag -> new View(activity)));
        tabHost.setOnTabChangedListener(new LJNativeOnTabChangeListener(3));
        // Only the window is sent, not the tab.
        tabHost.setCurrentTab(1);
        assertEquals("LJNativeOnTabChangeListener.nativeOnTabChangeListener(3)", calls());
    }

    @Test
    public void numberPickerChangeReachesNativeWhileTheDialogIsValid() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setTag(R.id.LDIALOG_PTR, 3L);
        NumberPicker picker = new NumberPicker(activity);
        picker.setMaxValue(5);
        picker.setOnValueChangedListener(new LJNativeOnValueChangeListener(3, 4));
        layout.addView(picker);
        activity.setContentView(layout);
        idle();
        // The picker's inner text field is found by its platform id. Typing 3 and leaving the
        // field commits the value, and the listener reports it because window 3 matches the
        // parent's tag.
        EditText input = picker.findViewById(activity.getResources().getIdentifier("numberpicker_input", "id", "android"));
        input.requestFocus();
        input.setText("3");
        input.clearFocus();
        assertEquals(3, picker.getValue());
        assertEquals("LJNativeOnValueChangeListener.nativeOnValueChange(3, 4)", calls());
    }

    @Test
    public void radioGroupAndTextWatcherSendTheirIds() {
        RadioGroup group = new RadioGroup(activity);
        RadioButton button = new RadioButton(activity);
        button.setId(2);
        group.addView(button);
        group.setOnCheckedChangeListener(new LJNativeRadioGroupOnCheckedChangeListener(3, 8));
        button.performClick();
        EditText edit = new EditText(activity);
        edit.addTextChangedListener(new LJNativeTextWatcher(3, 9));
        // The check change sends (3, 8), and setText yields one (3, 9) call.
        edit.setText("ab");
        assertEquals("LJNativeRadioGroupOnCheckedChangeListener.nativeRadioGroupOnCheckedChange(3, 8)\n"
                + "LJNativeTextWatcher.nativeOnTextChanged(3, 9)", calls());
    }
}
