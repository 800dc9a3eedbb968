/*
 * An editable text field with a dropdown list. Tapping inside the right compound drawable opens a
 * modal ListPopupWindow anchored to the field and preselects the first item whose text starts with
 * the typed text, ignoring case. Choosing an item copies its text into the field and closes the
 * popup. It then sends the position to native code when a window handle and a command are both
 * set, and finally notifies each registered Java listener in registration order.
 */
package com.midadex.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

import java.util.ArrayList;

public class LJComboBox extends EditText implements
	    View.OnTouchListener, AdapterView.OnItemClickListener{

	private ListAdapter adapter;
	private ListPopupWindow lpw;
	private String[] list;
	private Context ctx;
	private long pWindow = 0;
    private int iOnItemClickCommand = 0;
    
    /**
     * Each item click sends one new event to every entry; a listener added twice is notified
     * twice.
     */
    protected ArrayList<LJComboBoxItemClickedInterfaceListener> listenerList =  
    		   new ArrayList<LJComboBoxItemClickedInterfaceListener>();

	static {
        System.loadLibrary("native-activity");
    }
       
	public LJComboBox(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    ctx = context;
	    init();
	}
	
	public LJComboBox(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    ctx = context;
	    init();
	}
	
	public LJComboBox(Context context) {
	    super(context);
	    ctx = context;
	    init();
	}
	
	private void init() {
	        // The popup is built once per view and reused; its list comes later through
	        // setAdapter.
	        lpw = new ListPopupWindow(ctx);
	        lpw.setAnchorView(this);
	        lpw.setModal(true);
	        lpw.setOnItemClickListener(this);
	        setOnTouchListener(this);
	        setFocusable(true);
	}
	
	public void addCBItemClickedListener(LJComboBoxItemClickedInterfaceListener listener){
		
		listenerList.add(listener);
	}
	
	public void removeCBItemClickedListener(LJComboBoxItemClickedInterfaceListener listener){
		
		listenerList.remove(listener);
	}
	
	public void setAdapter(ListAdapter listAdapter) {
	    adapter = listAdapter;
	    lpw.setAdapter(adapter);
	}
	
	public ListAdapter getAdapter() {
	    return adapter;
	}
	
	public void setOnItemClickCommand(int iCommand){
		
		this.iOnItemClickCommand = iCommand;
	}
	
	public void setWindowPointer(long pWindow){
		
		this.pWindow = pWindow;
	}
	    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	        long id) {
		
	    String item = adapter.getItem(position).toString();
	    setText(item);
	    lpw.dismiss();
	
	    // Zero in either the window handle or the command means no native call; both start at
	    // zero.
	    if (pWindow != 0 && iOnItemClickCommand != 0){
	        nativeOnItemClick(pWindow, iOnItemClickCommand, position);
        }

	    for (int i=0; i<listenerList.size(); i++) {
	    	listenerList.get(i).ItemClicked(new LJComboBoxItemClickedEvent(this, position, getAdapter().getItem(position).toString()));
	    }
	}
	    
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    // Requires the adapter to be an LJComboBoxAdapter, otherwise this cast throws
	    // ClassCastException.
	    LJComboBoxAdapter adapter = (LJComboBoxAdapter) getAdapter();
	        
	    if (event.getAction() == MotionEvent.ACTION_UP) {	        
	        // Only an up event within the right drawable's width from the right edge opens the
	        // list; for example, with a width of 300 and a 40-pixel icon, the list opens for x >=
	        // 260.
	        if (event.getX() >= (v.getWidth() - ((EditText) v).getCompoundDrawables()[2].getBounds().width())) {
	            lpw.show();
	                 
	            final int iMatchingIndex = findMatchingItem();
	            if (iMatchingIndex != -1)
	            	lpw.setSelection(iMatchingIndex);
	        }
	    }  
	    
	    // Returning false lets EditText handle the touch as well, so focus and cursor placement
	    // still work.
	    return false;
	}
	
	/**
	 * Returns the index of the first item whose lowercase text starts with the lowercase field
	 * text, or -1; an empty field matches item 0 whenever the list is not empty.
	 */
	private int findMatchingItem(){

        final String strText = this.getText().toString().toLowerCase();
            
        for (int i=0; i<adapter.getCount(); i++){
            if (adapter.getItem(i).toString().toLowerCase().startsWith(strText))
                return i;
        }
            
        return -1;
            
	}
    
    public native void nativeOnItemClick(long pWindow, int iCommand, int iPosition);	
}
