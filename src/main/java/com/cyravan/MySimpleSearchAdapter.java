/*
 * List adapter over an in-memory list of strings, each shown as a padded TextView with white text;
 * addItem appends and tells any attached list to redraw.
 */
package com.cyravan;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MySimpleSearchAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> mData = new ArrayList<String>();

	public MySimpleSearchAdapter(Context context)
	{
		this.context = context;
	}

	public void addItem(String item)
	{
		mData.add(item);
		notifyDataSetChanged();
	}

	public int getCount()
	{
		return mData.size();
	}

	public String getItem(int position)
	{
		return mData.get(position);
	}

	public long getItemId(int position)
	{
		// Ids are positions, and since addItem only appends, an item's id never changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled view can be cast to TextView because this adapter only ever creates
		// TextViews; text, colour and padding are set again on every call.
		TextView tv = convertView == null ? new TextView(context) : (TextView)convertView;
		tv.setText(mData.get(position));
		tv.setTextColor(Color.WHITE);
		tv.setPadding(10, 10, 10, 10);
		return tv;
	}
}
