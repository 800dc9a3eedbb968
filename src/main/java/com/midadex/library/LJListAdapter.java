/*
 * Shows a string array as a list whose first row is an empty header, and keeps one check flag for
 * each item when the check style is on. getCount, getItem and getView all shift by one, so row p
 * shows item p-1, while getItemId returns the raw row. setCheck redraws the list, but
 * setCurSelected and setOnItemClick only store their values.
 */
package com.midadex.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

/**
 * Items of a native list. Position 0 is a header row that holds no item, so item i stands at
 * position i+1; the list view listeners shift positions down by one.
 */
public class LJListAdapter extends BaseAdapter
{
    private Context context;
    private String[] arItems;
    private boolean[] arChecked;
    private boolean bStyleCheck;
    private boolean bStyleCheckWhenItemClicked;
    private boolean bStyleGridView;
    private int iCurSelected;
    private int iOnItemClick;

    public LJListAdapter(Context _context, String[] _arItems, boolean _bStyleCheck,
                         boolean _bStyleCheckWhenItemClicked, boolean _bStyleGridView)
    {
        context=_context;
        arItems=_arItems;
        // Flags are kept for each item, not each row, so setCheck and getCheck take item indices
        // (row minus one).
        arChecked=new boolean[_arItems.length];
        bStyleCheck=_bStyleCheck;
        bStyleCheckWhenItemClicked=_bStyleCheckWhenItemClicked;
        bStyleGridView=_bStyleGridView;
        // -1 in both fields means no item.
        iCurSelected=-1;
        iOnItemClick=-1;
    }

    public boolean isStyleCheck()
    {
        return bStyleCheck;
    }
    public boolean isStyleCheckWhenItemClicked()
    {
        return bStyleCheckWhenItemClicked;
    }
    public boolean isStyleGridView()
    {
        return bStyleGridView;
    }

    public void setCheck(int iItem, boolean bChecked)
    {
        arChecked[iItem]=bChecked;
        notifyDataSetChanged();
    }
    public boolean getCheck(int iItem)
    {
        return arChecked[iItem];
    }

    public void setCurSelected(int iItem)
    {
        iCurSelected=iItem;
    }
    public void setOnItemClick(int iItem)
    {
        iOnItemClick=iItem;
    }

    @Override
    public int getCount()
    {
        // For example, three items give four rows, with the header at row 0.
        return arItems.length+1;
    }

    @Override
    public Object getItem(int pos)
    {
        return pos==0?null:arItems[pos-1];
    }

    @Override
    public long getItemId(int pos)
    {
        // The id is the row, not the item index, so row 0 has id 0.
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent)
    {
        // A recycled row is reused only if it matches the style, because the layout choice depends
        // on bStyleCheck.
        View view=convertView;
        if (view==null)
            view=LayoutInflater.from(context).inflate(bStyleCheck?android.R.layout.simple_list_item_multiple_choice:
                    android.R.layout.simple_list_item_1, parent, false);
        ((TextView)view).setText(pos==0?"":arItems[pos-1]);
        // Only multiple-choice rows are CheckedTextView, so the cast runs under bStyleCheck alone;
        // the pos>0 test keeps the header unchecked and keeps arChecked[-1] from being read.
        if (bStyleCheck)
            ((CheckedTextView)view).setChecked(pos>0 && arChecked[pos-1]);
        return view;
    }
}
