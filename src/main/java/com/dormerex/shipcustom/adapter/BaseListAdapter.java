/*
 * Adapter base that answers count, item and id from the list given at construction and leaves
 * getView to subclasses. The list is held by reference and not copied, so later changes to it
 * appear after notifyDataSetChanged.
 */
package com.dormerex.shipcustom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/** An adapter over a list; subclasses build the rows. */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context m_context;
	protected LayoutInflater m_inflater;
	private List<T> items;

	public BaseListAdapter(Context context, List<T> items) {
		m_context = context;
		m_inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay fixed when the list changes.
		return position;
	}
}
