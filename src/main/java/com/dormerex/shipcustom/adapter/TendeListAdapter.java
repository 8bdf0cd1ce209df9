/*
 * Renders tender entries as rows with a route, tonnage, ship date, a time span and a status badge.
 * getView fills the text fields straight from the entity. It then maps the numeric status to a
 * badge label, a text color and a background. Rows are recycled through a ViewHolder whose fields
 * AnnotateUtil binds from @BindView ids.
 */
package com.dormerex.shipcustom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.entity.TenderEntity;

import java.util.List;

import org.kymjs.kjframe.ui.AnnotateUtil;
import org.kymjs.kjframe.ui.BindView;

public class TendeListAdapter extends BaseListAdapter {
	protected List<TenderEntity> tenderEntity;

	public TendeListAdapter(Context context,
			List<TenderEntity> tenderEntity) {
		super(context, tenderEntity);
		this.tenderEntity = tenderEntity;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = m_inflater.inflate(R.layout.item_tende_info, null);
			AnnotateUtil.initBindView(holder, contentView);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		holder.city.setText(tenderEntity.get(position).getStart_port()
				+ "-" + tenderEntity.get(position).getArrive_port());
		holder.count.setText("数量：" + tenderEntity.get(position).getTonnage() + "吨");
		holder.shipDate.setText("船期：" + tenderEntity.get(position).getShip_date());
		// Shown as 时间：<create_time>-<tender_end_time>, with both values concatenated exactly as
		// returned.
		holder.date.setText("时间："
				+ tenderEntity.get(position).getCreate_time()
				+ "-"
				+ tenderEntity.get(position).getTender_end_time());
		// Status goes through Integer.valueOf and is compared in each branch: 0 means open for
		// bidding, 1 won, 2 ended, 3 expired and 4 bid placed. Only status 2 uses gray5 text and
		// the notender background; the others use white text on the tender background.
		if(Integer.valueOf(tenderEntity.get(position).getStatus())==0){
			holder.tender.setText("可竞标");
			holder.tender.setTextColor(Color.WHITE);
			holder.tender.setBackgroundResource(R.drawable.tende_item_right_tender);
		}else if(Integer.valueOf(tenderEntity.get(position).getStatus())==1){
			holder.tender.setText("已中标");
			holder.tender.setTextColor(Color.WHITE);
			holder.tender.setBackgroundResource(R.drawable.tende_item_right_tender);
		}else if(Integer.valueOf(tenderEntity.get(position).getStatus())==2){
			holder.tender.setText("已结束");
			holder.tender.setTextColor(m_context.getResources().getColor(R.color.gray5));
			holder.tender.setBackgroundResource(R.drawable.tende_item_right_notender);
		}else if(Integer.valueOf(tenderEntity.get(position).getStatus())==3){
			holder.tender.setText("已过期");
			holder.tender.setTextColor(Color.WHITE);
			holder.tender.setBackgroundResource(R.drawable.tende_item_right_tender);
		}else if(Integer.valueOf(tenderEntity.get(position).getStatus())==4){
			holder.tender.setText("已竞标");
			holder.tender.setTextColor(Color.WHITE);
			holder.tender.setBackgroundResource(R.drawable.tende_item_right_tender);
		}
		return contentView;
	}

	class ViewHolder {

		@BindView(id = R.id.zhaobiao_city)
		TextView city;

		@BindView(id = R.id.zhaobiao_count)
		TextView count;

		@BindView(id = R.id.zhaobiao_date)
		TextView date;
		
		@BindView(id = R.id.zhaobiao_tender)
		TextView tender;
		
		@BindView(id = R.id.zhaobiao_shipdate)
		TextView shipDate;
	}
}
