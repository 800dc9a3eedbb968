package com.midadex.library;

import java.util.EventListener;

/**
 * Told by an LJComboBox when an item of its list is picked.
 */
public interface LJComboBoxItemClickedInterfaceListener extends EventListener {

	public void ItemClicked(LJComboBoxItemClickedEvent event);
}
