/*
 * Builds bid rows, each a single TextView holding route, ship name and price, and reuses the row
 * view the list passes back.
 */
package com.dormerex.shipcustom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.entity.BidderEntity;

import java.util.List;

/** Bid rows: route, ship and freight price. */
public class BidderAdapter extends BaseListAdapter<BidderEntity> {
	public BidderAdapter(Context context, List<BidderEntity> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View contentView, ViewGroup viewGroup) {
		if (contentView == null) {
			// Only a new row is inflated; with a null parent the layout's root layout params are
			// ignored.
			contentView = m_inflater.inflate(R.layout.item_bidder, null);
		}
		BidderEntity bidder = (BidderEntity) getItem(position);
		((TextView) contentView.findViewById(R.id.item_bidder_tv)).setText(bidder.getStart_port() + "-" + bidder.getArrive_port()
				+ "，船名：" + bidder.getShip_name() + "，运价：" + bidder.getPrice() + "元/吨");
		return contentView;
	}
}
