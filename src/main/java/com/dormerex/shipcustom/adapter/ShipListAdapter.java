/*
 * Lists ShipEntity rows with name, capacity in square metres, the capacity count, length, width
 * and tonnage figures. Each row has delete and update buttons. Delete asks the hosting
 * CustomShipListActivity to delete the ship by its id, and this adapter leaves the list itself
 * untouched. Update opens CustomShipInfoActivity with the ship and a companyId of -1. Rows are
 * recycled through an annotation-bound ViewHolder, and listeners are set again on every bind.
 */
package com.dormerex.shipcustom.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.activity.CustomShipInfoActivity;
import com.dormerex.shipcustom.activity.CustomShipListActivity;
import com.dormerex.shipcustom.entity.ShipEntity;

import java.util.List;

import org.kymjs.kjframe.ui.AnnotateUtil;
import org.kymjs.kjframe.ui.BindView;

public class ShipListAdapter extends BaseListAdapter {
	protected List<ShipEntity> m_items;

	public ShipListAdapter(Context context, List<ShipEntity> items) {
		super(context, items);
		m_items = items;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (contentView == null) {
			holder = new ViewHolder();
			// This uses the same row layout as the registration list, with both buttons left
			// visible.
			contentView = m_inflater.inflate(R.layout.item_ship_info, null);
			AnnotateUtil.initBindView(holder, contentView);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		holder.custom_ship_name.setText(m_items.get(position).getShip_name());
		holder.custom_cangrong.setText(m_items.get(position).getShip_capacity()
				+ "㎡");
		holder.custom_cangkou_count.setText(m_items.get(position).getShip_capacity_num()+"");
		holder.custom_ship_long.setText(m_items.get(position).getShip_long() + "米");
		holder.custom_ship_width.setText(m_items.get(position).getShip_wide() + "米");
		holder.custom_ship_ton.setText(m_items.get(position).getShip_tonnage() + "T");
		holder.custom_eat_water.setText(m_items.get(position).getShip_depth() + "T");
		holder.custom_carry_ton.setText(m_items.get(position).getShip_cargo() + "T");
		// Deletion goes to the activity by ship id, so any removal from m_items and any refresh
		// must happen there. The cast requires this adapter to be built with a
		// CustomShipListActivity as its context; any other context throws ClassCastException on
		// click.
		holder.ship_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((CustomShipListActivity) m_context).deleteShip(m_items.get(position).getShip_id());
			}
		});
		// The listener captures the current position, so the ship it opens is always the one this
		// row shows.
		holder.ship_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(m_context,
						CustomShipInfoActivity.class);
				intent.putExtra("ship", m_items.get(position));
				// From this list, companyId is always -1, passed along with the ship.
				intent.putExtra("companyId", -1);
				m_context.startActivity(intent);
			}
		});
		return contentView;
	}

	class ViewHolder {

		@BindView(id = R.id.custom_ship_name)
		TextView custom_ship_name;

		@BindView(id = R.id.custom_cangrong)
		TextView custom_cangrong;

		@BindView(id = R.id.custom_cangkou_count)
		TextView custom_cangkou_count;

		@BindView(id = R.id.custom_ship_long)
		TextView custom_ship_long;

		@BindView(id = R.id.custom_ship_width)
		TextView custom_ship_width;

		@BindView(id = R.id.custom_ship_ton)
		TextView custom_ship_ton;

		@BindView(id = R.id.custom_eat_water)
		TextView custom_eat_water;

		@BindView(id = R.id.custom_carry_ton)
		TextView custom_carry_ton;

		@BindView(id = R.id.ship_delete)
		Button ship_delete;

		@BindView(id = R.id.ship_update)
		Button ship_update;
	}
}
