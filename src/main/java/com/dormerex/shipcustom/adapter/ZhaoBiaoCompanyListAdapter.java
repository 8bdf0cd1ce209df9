/*
 * Lists the companies taking part in a tender. Each row shows the company name and, only when its
 * status is 1, a white 中标 (won the bid) badge on the tender background. Rows are recycled through
 * a ViewHolder whose fields AnnotateUtil binds from @BindView ids.
 */
package com.dormerex.shipcustom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.entity.ZhaoBiaoCompanyEntity;

import java.util.List;

import org.kymjs.kjframe.ui.AnnotateUtil;
import org.kymjs.kjframe.ui.BindView;

public class ZhaoBiaoCompanyListAdapter extends BaseListAdapter {
	protected List<ZhaoBiaoCompanyEntity> m_items;

	public ZhaoBiaoCompanyListAdapter(Context context,
			List<ZhaoBiaoCompanyEntity> items) {
		super(context, items);
		m_items = items;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = m_inflater.inflate(R.layout.item_tende_company_info,
					null);
			AnnotateUtil.initBindView(holder, contentView);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		holder.company.setText(m_items.get(position).getCompany_name());
		// Any status other than 1 hides the badge.
		if(m_items.get(position).getStatus()==1){
			holder.tender.setVisibility(View.VISIBLE);
			holder.tender.setText("中标");
			holder.tender.setTextColor(Color.WHITE);
			holder.tender.setBackgroundResource(R.drawable.tende_item_right_tender);
		}else{
			// Hiding the badge here matters because rows are recycled: a view that last showed a
			// winning company would otherwise keep its badge.
			holder.tender.setVisibility(View.GONE);
		}
		return contentView;
	}

	class ViewHolder {

		@BindView(id = R.id.zhaobiao_company)
		TextView company;

		@BindView(id = R.id.zhaobiao_tender)
		TextView tender;
	}
}
