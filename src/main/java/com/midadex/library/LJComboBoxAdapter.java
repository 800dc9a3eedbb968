package com.midadex.library;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The items of an LJComboBox's drop-down list, one row of text each.
 */
public class LJComboBoxAdapter extends ArrayAdapter<String> {

	public LJComboBoxAdapter(Context context, String[] arItems) {
	    super(context, android.R.layout.simple_list_item_1, arItems);
	}
}
