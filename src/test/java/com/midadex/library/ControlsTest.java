/*
 * Drives the library's controls with Robolectric events and checks the native calls each one
 * reports to the recorder. Each test builds views on the base class's fresh activity, acts on
 * them, and reads calls(), which also empties the list, so each assertion sees only what happened
 * since the previous read. Several checks need the main looper idled first, because presses and
 * clicks post their native calls instead of making them at once.
 */
package com.midadex.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midadex.R;
import com.midadex.stub.NativeRecorder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class ControlsTest extends NativeTestBase {

    @Test
    public void comboBoxOpensOnDrawableAndReportsPick() {
        LJComboBox combo = new LJComboBox(activity);
        combo.setAdapter(new LJComboBoxAdapter(activity, new String[] { "Apple", "Banana", "Blueberry" }));
        combo.setWindowPointer(3);
        combo.setOnItemClickCommand(14);
        // The right-hand drop-down drawable is the only place a touch opens the list: the touch at
        // x=100 lands on the text and opens nothing, and the one at x=295 lands on the arrow.
        combo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.coolbtn_dropdown, 0);
        List<String> picks = new ArrayList<>();
        combo.addCBItemClickedListener(e -> picks.add(e.getPosition() + " " + e.getText()));
        activity.setContentView(combo, new ViewGroup.LayoutParams(300, 60));
        idle();
        // With "bl" typed, the list opens with row 2 (Blueberry) held as the selection to show.
        combo.setText("bl");
        combo.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 100, 5));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow());
        combo.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 295, 5));
        ListPopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        assertTrue(list.isShowing());
        // In touch mode the list keeps the selection to show when it lays out.
        assertEquals(2, (int) ReflectionHelpers.getField(list.getListView(), "mResurrectToPosition"));
        // Picking row 1 puts "Banana" in the text, closes the list, tells native (window 3,
        // command 14, position 1) and tells the Java listener.
        list.performItemClick(1);
        assertEquals("Banana", combo.getText().toString());
        assertFalse(list.isShowing());
        assertEquals("LJComboBox.nativeOnItemClick(3, 14, 1)", calls());
        // With the window pointer at zero, a pick still reaches the Java listener (picks ends with
        // "0 Apple"), but no native call is recorded.
        combo.setWindowPointer(0);
        list.show();
        list.performItemClick(0);
        assertEquals("", calls());
        assertEquals("[1 Banana, 0 Apple]", picks.toString());
    }

    @Test
    public void coolButtonPressesAndPostsItsCommand() {
        LJCoolButton button = new LJCoolButton(activity, 2);
        button.setId(11);
        button.setTag(R.id.COOL_BUTTON_PTR_KEY, 12L);
        activity.setContentView(button);
        // The press returns true and shows as pressed at once, but the native click (pointer tag
        // 12, view id 11) appears only after idle, so the command is posted.
        assertTrue(button.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 5)));
        assertTrue(button.isPressed());
        assertEquals("", calls());
        idle();
        assertEquals("LJCoolButton.nativeOnCoolButtonClick(12, 11)", calls());
        // finishCommand is what clears the pressed state after the command has run.
        button.finishCommand();
        assertFalse(button.isPressed());
        // In drop-down mode the command sent is the drop-down id 30 rather than the view id; check
        // style makes the press toggle checked and leaves the button unpressed once the post has
        // run.
        button.setDropdown(true);
        button.setDropDownCommandID(30);
        button.setCheckStyle(true);
        button.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 5));
        idle();
        assertTrue(button.isChecked());
        assertFalse(button.isPressed());
        assertEquals("LJCoolButton.nativeOnCoolButtonClick(12, 30)", calls());
        button.setEnabled(false);
        // A disabled button, or one built with window pointer 0, refuses the touch, and nothing is
        // posted.
        assertFalse(button.onTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 5)));
        assertFalse(new LJCoolButton(activity, 0).onTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 5)));
        idle();
        assertEquals("", calls());
    }

    /**
     * Samples one pixel of a bitmap background; a drawable that is not a BitmapDrawable fails the
     * cast.
     */
    private static int colour(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap().getPixel(8, 8);
    }

    @Test
    public void coolButtonLooksComeFromItsDrawables() {
        LJCoolButton button = new LJCoolButton(activity, 2);
        button.setTag(R.id.COOL_BUTTON_PTR_KEY, 12L);
        button.setNoBorder(false);
        int iPlain = colour(button.getBackground());
        button.setNoBorder(true);
        int iNoBorder = colour(button.getBackground());
        button.setNoBorder(false);
        button.setCheckStyle(true);
        int iCheckStyle = colour(button.getBackground());
        button.setChecked(true);
        int iChecked = colour(button.getBackground());
        // Four distinct colours show that plain, no-border, check style and checked each take
        // their own background.
        assertEquals(4, java.util.stream.IntStream.of(iPlain, iNoBorder, iCheckStyle, iChecked).distinct().count());
        button.setDropdown(true);
        Drawable arrow = button.getCompoundDrawables()[2];
        assertEquals(R.drawable.coolbtn_dropdown, shadowOf(arrow).getCreatedFromResId());
        button.setDropdown(false);
        assertNull(button.getCompoundDrawables()[2]);
        // With owner draw on, draw hands the canvas to native under the pointer tag 12.
        button.setOwnerDraw(true);
        button.draw(new Canvas());
        assertEquals("LJCoolButton.nativeOnDraw(12, Canvas)", calls());
    }

    @Test
    public void dialogTitleButtonsAndBackKeyCancelOnlyOnTrue() {
        LJDialog dialog = new LJDialog(activity, android.R.style.Theme_Dialog, 21);
        LinearLayout content = new LinearLayout(activity);
        Button back = new Button(activity);
        back.setId(1);
        ImageView chevron = new ImageView(activity);
        chevron.setId(2);
        Button ok = new Button(activity);
        ok.setId(3);
        content.addView(back);
        content.addView(chevron);
        content.addView(ok);
        dialog.setContentView(content);
        // Views 1 and 2 both report the title back button, and view 3 reports OK.
        dialog.setDialogBackOnClickListener(1, 2);
        dialog.setDialogOkOnClickListener(3);
        dialog.show();
        idle();
        // While native answers false, the buttons and Back are reported but the dialog stays open;
        // once it answers true, the same Back key closes it.
        NativeRecorder.bAnswer = false;
        back.performClick();
        chevron.performClick();
        ok.performClick();
        // The down and up pair of one Back press yields a single nativeOnBackPressed.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        assertEquals("LJDialog.nativeOnTitleBackButton(21)\nLJDialog.nativeOnTitleBackButton(21)\n"
                + "LJDialog.nativeOnTitleOkButton(21)\nLJDialog.nativeOnBackPressed(21)", calls());
        NativeRecorder.bAnswer = true;
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dialogMenuShowsPositiveItemsAndReportsTheTap() {
        LJDialog dialog = new LJDialog(activity, android.R.style.Theme_Dialog, 21);
        View anchor = new View(activity);
        dialog.setContentView(anchor);
        dialog.setMenuHandler(33L);
        dialog.addMenu(1, "Open");
        // An item with id 0 is left out of both the popup and the options menu, as the counts of 2
        // show.
        dialog.addMenu(0, "Hidden");
        dialog.addMenu(2, "Save");
        // A disabled item is still listed, but shown disabled.
        dialog.enableMenuItem(2, false);
        dialog.show();
        dialog.showMenu(activity, anchor);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup items = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
        assertEquals(2, items.getChildCount());
        assertEquals("Open", ((TextView) items.getChildAt(0)).getText().toString());
        assertFalse(items.getChildAt(1).isEnabled());
        // A tap closes the popup and reports the menu handler 33 with the item id.
        items.getChildAt(0).performClick();
        assertFalse(popup.isShowing());
        assertEquals("LJDialog.nativeOnOptionsItemSelected(33, 1)", calls());
        RoboMenu menu = new RoboMenu(activity);
        dialog.onCreateOptionsMenu(menu);
        assertEquals(2, menu.size());
        assertFalse(menu.findItem(2).isEnabled());
        assertTrue(dialog.onMenuItemSelected(0, menu.findItem(2)));
        assertEquals("LJDialog.nativeOnOptionsItemSelected(33, 2)", calls());
        // After clearMenu, the options menu gets no items.
        dialog.clearMenu();
        RoboMenu emptyMenu = new RoboMenu(activity);
        dialog.onCreateOptionsMenu(emptyMenu);
        assertEquals(0, emptyMenu.size());
    }

    @Test
    public void editTextSendsEnterAndParksKeyListener() {
        LJEditText edit = new LJEditText(activity, 42);
        activity.setContentView(edit);
        edit.HandleEnterPressed(7);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("LJEditText.nativeOnEnterPressed(42, 7)", calls());
        KeyListener keyListener = edit.getKeyListener();
        // Setting read-only twice in a row keeps the saved listener, so turning read-only off
        // restores the same KeyListener instance rather than null.
        edit.setReadOnly(true);
        edit.setReadOnly(true);
        assertNull(edit.getKeyListener());
        edit.setReadOnly(false);
        assertSame(keyListener, edit.getKeyListener());
        edit.setText("2.5");
        assertEquals(2.5f, edit.getValueFloat(), 0f);
    }

    private LJRadioButton radio(ViewGroup group, int iId, String sTag) {
        LJRadioButton button = new LJRadioButton(activity);
        button.setId(iId);
        button.setTag(sTag);
        group.addView(button);
        return button;
    }

    @Test
    public void radioButtonsUncheckTheirSectionAndReportTheClick() {
        LinearLayout group = new LinearLayout(activity);
        // The radio buttons take the window pointer 50 from this tag on their parent, and views
        // tagged "group" mark the bounds of each section.
        group.setTag(R.id.LDIALOG_PTR, 50L);
        View header = new View(activity);
        header.setTag("group");
        group.addView(header);
        LJRadioButton first = radio(group, 1, null);
        LJRadioButton second = radio(group, 2, null);
        View separator = new View(activity);
        separator.setTag("group");
        group.addView(separator);
        // This button's string tag "7" is reported in place of its id 3; the buttons with a null
        // tag report their ids.
        LJRadioButton other = radio(group, 3, "7");
        activity.setContentView(group);
        first.setChecked(true);
        // A click in another section leaves first checked, while clicking second, in first's own
        // section, unchecks it.
        other.performClick();
        second.performClick();
        assertFalse(first.isChecked());
        assertTrue(second.isChecked());
        assertTrue(other.isChecked());
        assertEquals("LJRadioButton.nativeOnClick(LJRadioButton, 50, 7)\nLJRadioButton.nativeOnClick(LJRadioButton, 50, 2)", calls());
        assertSame(second, lastArgs()[0]);
        LinearLayout plain = new LinearLayout(activity);
        // With no "group" markers, the whole parent is one section; plain has no LDIALOG_PTR, so
        // these clicks record nothing.
        LJRadioButton head = radio(plain, View.NO_ID, null);
        LJRadioButton next = radio(plain, View.NO_ID, null);
        head.performClick();
        next.performClick();
        assertFalse(head.isChecked());
        // Once the tag is removed the window pointer no longer checks as valid, and the click
        // records nothing.
        group.setTag(R.id.LDIALOG_PTR, null);
        first.performClick();
        assertEquals("", calls());
    }
}
