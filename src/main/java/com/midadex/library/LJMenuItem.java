package com.midadex.library;

/**
 * One item of an LJDialog's menu. An item is enabled until LJDialog.enableMenuItem says otherwise.
 */
public class LJMenuItem {

    public int id;
    public String text;
    public boolean enabled;

    public LJMenuItem(int _id, String _text) {
        id = _id;
        text = _text;
        enabled = true;
    }
}
