/*
 * Adapts a list of BillEntity bills for a ListView-style widget. Each row shows the route and
 * quantity, plus a second text view whose background and enabled state follow the bill's status.
 * Rows are recycled through a ViewHolder stored in the view tag. Each bind resets the state of
 * both views, so a reused row never keeps the previous bill's look.
 */
package com.dormerex.shipcustom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.entity.BillEntity;

import java.util.List;

public class BillNotAdapter extends BaseAdapter {
	private List<BillEntity> list;
	private LayoutInflater inflater;
	private Context context;
	
	public BillNotAdapter(Context context, List<BillEntity> billsNotList){
		this.list = billsNotList;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position; a null list gives 0.
		return list != null ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The views are looked up once per inflated row; the tag holds them for recycled rows.
			convertView = inflater.inflate(R.layout.item_bills_not, null);
			holder.item_bills_not_content = (TextView) convertView.findViewById(R.id.item_bills_not_content);
			holder.item_bills_not_sure = (TextView) convertView.findViewById(R.id.item_bills_not_sure);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Statuses 0, 2 and 3 enable the right-hand view with the tender background and disable
		// the content text. Every other status does the reverse. Both branches set all three
		// properties, which keeps a recycled row from carrying over the last bill's state.
		if(list.get(position).getStatus()==0 || list.get(position).getStatus()==2 || list.get(position).getStatus()==3){
			holder.item_bills_not_sure.setBackgroundResource(R.drawable.tende_item_right_tender);
			holder.item_bills_not_sure.setEnabled(true);
			holder.item_bills_not_content.setEnabled(false);
		}else{
			holder.item_bills_not_sure.setBackgroundResource(R.drawable.tende_item_right_notender);
			holder.item_bills_not_sure.setEnabled(false);
			holder.item_bills_not_content.setEnabled(true);
		}
		// For example, start port A, arrival port B and voyage_num 500 give A-B，数量500吨...... .
		holder.item_bills_not_content.setText(list.get(position).getStart_port() + "-" + list.get(position).getArrive_port() + "，数量" + list.get(position).getVoyage_num() + "吨......");
		return convertView;
	}

	static class ViewHolder {
		TextView item_bills_not_content;
		TextView item_bills_not_sure;
	}
	
}
