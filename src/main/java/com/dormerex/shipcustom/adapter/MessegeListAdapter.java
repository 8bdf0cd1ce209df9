/*
 * Binds message entities to rows that show each message's text and its add time. Recycled rows are
 * reused through a ViewHolder whose fields AnnotateUtil fills from their @BindView ids. The
 * inflater and context come from BaseListAdapter, and this class supplies only getView.
 */
package com.dormerex.shipcustom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.entity.MessegeEntity;

import java.util.List;

import org.kymjs.kjframe.ui.AnnotateUtil;
import org.kymjs.kjframe.ui.BindView;

public class MessegeListAdapter extends BaseListAdapter<MessegeEntity> {
	protected List<MessegeEntity> m_items;
	public MessegeListAdapter(Context context, List<MessegeEntity> items) {
		super(context, items);
		m_items = items;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = m_inflater.inflate(R.layout.item_messege_info, null);
			// This fills content and date from the ids in their @BindView annotations; without the
			// call both fields stay null.
			AnnotateUtil.initBindView(holder, contentView);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		// Rows are read from m_items, the list reference that was passed to the constructor.
		holder.content.setText(m_items.get(position).getMsg());
		holder.date.setText(m_items.get(position).getAdd_time());
		return contentView;
	}

	class ViewHolder {
		@BindView(id = R.id.messege_content)
		TextView content;
		@BindView(id = R.id.messege_date)
		TextView date;
	}
}
