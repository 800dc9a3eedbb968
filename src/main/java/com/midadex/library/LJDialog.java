/*
 * A dialog that hands its back button, title-bar back and OK buttons, and menu actions to native
 * code. The back button and the two title buttons ask native code, using the dialog handle,
 * whether to close, and the dialog is cancelled only on true. Menu items live in a Vector filled
 * by addMenu and emptied by clearMenu. They appear either as the options menu or as a popup list
 * of TextViews anchored to a view, and in both cases a chosen item's id goes to native code with
 * the separate menu handler.
 */
package com.midadex.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.midadex.R;

import java.util.Enumeration;
import java.util.Vector;

public class LJDialog extends Dialog {

    static {
        System.loadLibrary("native-activity");
    }

    /**
     * Native handle passed with back and title-button callbacks; it stays zero when the
     * one-argument constructor is used.
     */
    private long pDialog;

    public LJDialog(Context context) {
        super(context);
        CreateMenuStorage();
    }

    public LJDialog(Context context, int theme, long _pDialog) {
        super(context, theme);
        pDialog = _pDialog;
        CreateMenuStorage();
    }

    /**
     * Call this after the content view is set, since both views are found by id; a view that is
     * not found is skipped.
     */
    public void setDialogBackOnClickListener(int iButtonId, int iChevronId){

        Button btnBack = this.findViewById(iButtonId);
        ImageView imgBack = this.findViewById(iChevronId);
         // One listener is shared by the button and the chevron, so both behave the same.
         View.OnClickListener onBackListener = new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if (LJDialog.this.nativeOnTitleBackButton(pDialog))
                    LJDialog.this.cancel();
            }
        };

        if (btnBack != null)
            btnBack.setOnClickListener(onBackListener);
        if (imgBack != null)
            imgBack.setOnClickListener(onBackListener);
    }

    public void setDialogOkOnClickListener(int iButtonId){

        Button btnOk = this.findViewById(iButtonId);
        View.OnClickListener onOkListener = new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if (LJDialog.this.nativeOnTitleOkButton(pDialog))
                    LJDialog.this.cancel();
            }
        };

        if (btnOk != null)
            btnOk.setOnClickListener(onOkListener);
    }

    public native boolean nativeOnTitleBackButton(long pDialog);
    public native boolean nativeOnTitleOkButton(long pDialog);


    /*** Menu handling code ***/
    private PopupWindow popup;

    /**
     * Handle passed with every menu selection; zero until setMenuHandler is called.
     */
    private long mMenuHandler;
    /**
     * Items in insertion order; duplicate ids are kept and shown, but enableMenuItem changes only
     * the first match.
     */
    private Vector<LJMenuItem> mMainMenu;

    void CreateMenuStorage() {
        mMainMenu = new Vector<LJMenuItem>();
        mMenuHandler = 0;
    }
    public void enableMenuItem(int id, boolean bEnabled) {
        Enumeration<LJMenuItem> e = mMainMenu.elements();
        while (e.hasMoreElements()){
            final LJMenuItem menuItem = e.nextElement();
            if (menuItem.id == id){
                menuItem.enabled = bEnabled;
                // Stops at the first item with this id; an unknown id changes nothing.
                break;
            }
        }
    }
    public void showMenu(Context context, View anchor) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so layout params on the XML root are not applied.
        View view = inflater.inflate(R.layout.popup_menu, null);
        ScrollView layout = view.findViewById(R.id.popup_layout);
        LinearLayout content = view.findViewById(R.id.popup_content);

        // A new PopupWindow is built on each call and replaces the field that the item click
        // handlers dismiss.
        popup = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        addMenu(context, content);

        popup.setTouchable(true);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);

        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.showAsDropDown(anchor);
    }

    private void addMenu(Context context, LinearLayout content) {
        Enumeration<LJMenuItem> e = mMainMenu.elements();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, not density-independent units.
        lp.setMargins(5, 10, 5, 10);

        while (e.hasMoreElements()){
            final LJMenuItem menuItem = e.nextElement();
            // only items with a positive id are shown
            if (menuItem.id > 0){
                TextView textView = new TextView(context);
                textView.setLayoutParams(lp);
                textView.setId(menuItem.id);
                textView.setText(menuItem.text);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                textView.setEnabled(menuItem.enabled);
                textView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        // Dismisses the popup first, then sends the clicked view's id, which
                        // equals the menu item id set above.
                        popup.dismiss();
                        LJDialog.this.nativeOnOptionsItemSelected(mMenuHandler, v.getId());
                    }
                });

                content.addView(textView);
            }
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        Enumeration<LJMenuItem> e = mMainMenu.elements();
        while (e.hasMoreElements()){
            final LJMenuItem menuItem = e.nextElement();
            // only items with a positive id are shown
            if (menuItem.id > 0){
                MenuItem item = menu.add(Menu.NONE, menuItem.id, Menu.NONE, menuItem.text);
                item.setEnabled(menuItem.enabled);
            }
        }
        // Returning true lets the menu be shown even when no item has a positive id.
        return true;
    }

    public boolean onMenuItemSelected(int iFeatureId, MenuItem item){

        // Native code gets the first chance; only an id it does not handle falls back to the
        // superclass.
        if (nativeOnOptionsItemSelected(mMenuHandler, item.getItemId()))
            return true;
        else
            return super.onOptionsItemSelected(item);
    }

    public void addMenu(int id, String text){
        mMainMenu.add(new LJMenuItem(id, text));
    }

    public void clearMenu(){

        mMainMenu.clear();
    }

    /**
     * Int overload that widens into the same long field.
     */
    public void setMenuHandler(int menuHandler) {
        mMenuHandler = menuHandler;
    }

    public void setMenuHandler(long menuHandler) {
        mMenuHandler = menuHandler;
    }

    public native boolean nativeOnOptionsItemSelected(long pMenuHandler, int menuItemId);

    public void onBackPressed(){

        // Unlike the default Dialog behavior, the dialog is cancelled only when native code
        // returns true.
        if (this.nativeOnBackPressed(pDialog)){
            this.cancel();
        }
    }

    public native boolean nativeOnBackPressed(long pDialog);
}
