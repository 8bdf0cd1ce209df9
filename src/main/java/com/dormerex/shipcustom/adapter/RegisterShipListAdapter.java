/*
 * Shows registered ships, one row per ShipEntity, with name, the capacity values, length, width
 * and three tonnage figures. Unit suffixes are appended to the raw values. Each row has a delete
 * button and an update button. Delete removes the ship from m_items, reports its index to a
 * GetDeleteShip callback and refreshes the list. Update opens RegisterCustomShipInfoActivity with
 * that ship. Rows are recycled through an annotation-bound ViewHolder.
 */
package com.dormerex.shipcustom.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.activity.RegisterCustomShipInfoActivity;
import com.dormerex.shipcustom.entity.ShipEntity;

import java.util.List;

import org.kymjs.kjframe.ui.AnnotateUtil;
import org.kymjs.kjframe.ui.BindView;

public class RegisterShipListAdapter extends BaseListAdapter {
	protected List<ShipEntity> m_items;
	/**
	 * Receives delete events; it must be set through setHandler before any delete click, since
	 * onClick calls it without a check.
	 */
	public GetDeleteShip handler;

	public void setHandler(GetDeleteShip handler) {
		this.handler = handler;
	}

	public RegisterShipListAdapter(Context context, List<ShipEntity> items) {
		super(context, items);
		m_items = items;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = m_inflater.inflate(R.layout.item_ship_info, null);
			AnnotateUtil.initBindView(holder, contentView);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		holder.custom_ship_name.setText(m_items.get(position).getShip_name());
		// Capacity is shown bare, with no unit suffix.
		holder.custom_cangrong.setText(m_items.get(position).getShip_capacity()
				+ "");
		holder.custom_cangkou_count.setText(m_items.get(position).getShip_capacity_num()+"");
		holder.custom_ship_long.setText(m_items.get(position).getShip_long() + "米");
		holder.custom_ship_width.setText(m_items.get(position).getShip_wide() + "米");
		holder.custom_ship_ton.setText(m_items.get(position).getShip_tonnage() + "T");
		holder.custom_eat_water.setText(m_items.get(position).getShip_depth() + "T");
		holder.custom_carry_ton.setText(m_items.get(position).getShip_cargo() + "T");
		
		// Both buttons are hidden in every row, so the listeners below act only if the buttons are
		// made visible.
		holder.ship_delete.setVisibility(View.GONE);
		holder.ship_update.setVisibility(View.GONE);
		// A new listener is attached on each bind, so a recycled row's buttons always use the
		// position currently shown.
		holder.ship_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item is removed before the callback and the refresh. The callback gets the
				// removed index as text, for example "2" for the third row. notifyDataSetChanged
				// then rebinds the remaining rows under their shifted positions.
				m_items.remove(position);
				handler.onGetDeleteShip(String.valueOf(position));
				notifyDataSetChanged();
			}
		});
		holder.ship_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(m_context, RegisterCustomShipInfoActivity.class);
				// The ship goes into the Intent under the key "ship", so ShipEntity must be
				// Serializable or Parcelable for this call to compile.
				intent.putExtra("ship", m_items.get(position));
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

	/**
	 * Callback for row deletions; position is the index the ship held before it was removed, as a
	 * decimal string.
	 */
	public interface GetDeleteShip {
		public void onGetDeleteShip(String position);
	}
}
