package com.midadex.library;

import java.util.EventObject;

/**
 * The item picked in an LJComboBox, which is the event's source.
 */
public class LJComboBoxItemClickedEvent extends EventObject {

	private int iPosition;
	private String sText;

	public LJComboBoxItemClickedEvent(Object source, int _iPosition, String _sText) {
	    super(source);
	    iPosition = _iPosition;
	    sText = _sText;
	}

	public int getPosition() {
	    return iPosition;
	}

	public String getText() {
	    return sText;
	}
}
