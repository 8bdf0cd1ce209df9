/*
 * Adapts a list of BillEntity bills for a ListView-style widget. Each row shows the route from
 * start port to arrival port, the quantity in tons and the total cost. The framework sizes the
 * list through getCount and getItem, then calls getView for each visible row. getView reuses
 * recycled rows through a ViewHolder kept in the view's tag.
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

public class BillAlreadyAdapter extends BaseAdapter {
	private List<BillEntity> list;
	private LayoutInflater inflater;
	
	
	public BillAlreadyAdapter(Context context, List<BillEntity> billsAlreadyList){
		this.list = billsAlreadyList;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never asked for a row.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the row position; with a null list it is 0.
		return list != null ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The views are looked up only when a row is first inflated; recycled rows read them
			// back from the tag.
			convertView = inflater.inflate(R.layout.item_bills_already, null);
			holder.item_bills_already_content = (TextView) convertView.findViewById(R.id.item_bills_already_content);
			holder.item_bills_already_sum = (TextView) convertView.findViewById(R.id.item_bills_already_sum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.item_bills_already_content.setText(list.get(position).getStart_port() + "-" + list.get(position).getArrive_port() + "，数量" + list.get(position).getVoyage_num() + "吨......");
		// The cost is shown in units of ten thousand yuan: a total_price of 3.5 reads 总费用：￥3.5万元.
		holder.item_bills_already_sum.setText("总费用：￥" + list.get(position).getTotal_price() + "万元");
		return convertView;
	}

	static class ViewHolder {
		TextView item_bills_already_content;
		TextView item_bills_already_sum;
	}

}
