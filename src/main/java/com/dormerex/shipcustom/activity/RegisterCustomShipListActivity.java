/*
 * Shows the custom ships the caller passed in, lets the user add more through
 * RegisterCustomShipInfoActivity, and returns the whole list. initData reads the optional
 * "shipList" extra, builds the adapter over that same list and adds a confirm button as the list
 * footer. The right action-bar text opens the info screen for a result, and onActivityResult turns
 * the returned map into a ShipEntity and appends it. The footer button sends the list back with
 * result code 3, and it is shown only while the list holds at least one ship.
 */
package com.dormerex.shipcustom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dormerex.shipcustom.BaseActivity;
import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.adapter.RegisterShipListAdapter;
import com.dormerex.shipcustom.entity.SerializableMap;
import com.dormerex.shipcustom.entity.ShipEntity;
import com.dormerex.shipcustom.listview.AimUpDownListView;
import com.dormerex.shipcustom.view.AimActionBar;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/** 
 * 工商注册 自定义船舶
 */
public class RegisterCustomShipListActivity extends BaseActivity implements
		View.OnClickListener, AimActionBar.OnActionBarClickListerner
{
	@BindView(id = R.id.custom_ship_info_ab)
	private AimActionBar custom_ship_info_ab;

	@BindView(id = R.id.custom_ship_lv)
	private AimUpDownListView custom_ship_lv;

	private int position;

	private Gson gson;

	private final int SHIP_LIST = 0;
	private final int DELETE_SHIP = 1;

	private int last_id = 0;

	private ShipEntity shipEntity;

	Button buttonFooter;

	/**
	 * The adapter holds this same list object, so ships must be added to it in place. Assigning a
	 * new list would leave the adapter showing the old one.
	 */
	private List<ShipEntity> shipEntities;

	private RegisterShipListAdapter registerShipListAdapter;

	@Override
	public void setRootView()
	{
		super.setRootView();
		setContentView(R.layout.activity_custom_ship_info);
	}

	@Override
	public void initWidget()
	{
		super.initWidget();
		custom_ship_info_ab.setOnActionBarClickListerner(this);
	}

	@Override
	public void initData()
	{
		super.initData();
		gson = new Gson();

		shipEntities = new ArrayList<ShipEntity>();
		// A missing extra keeps the empty list created above, so adding ships works the same
		// whether or not the caller sent any.
		Serializable shipLists = getIntent().getSerializableExtra("shipList");

		if (shipLists != null)
		{
			shipEntities = (List<ShipEntity>) getIntent().getSerializableExtra(
					"shipList");
		}

		registerShipListAdapter = new RegisterShipListAdapter(this, shipEntities);

		buttonFooter = new Button(this);
		// An empty list has nothing to confirm, so the button stays hidden until onActivityResult
		// adds the first ship.
		if (shipEntities.size() == 0)
		{
			buttonFooter.setVisibility(View.GONE);
		} else
		{
			buttonFooter.setVisibility(View.VISIBLE);
		}
		buttonFooter.setText("确定");
		buttonFooter.setBackgroundResource(R.drawable.login_btn);
		buttonFooter.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// Sent back under the same "shipList" key that initData reads, holding both the
				// ships received and the ones added here.
				bundle.putSerializable("shipList", (Serializable) shipEntities);
				intent.putExtras(bundle);
				setResult(3, intent);
				finish();
			}
		});
		custom_ship_lv.addFooterView(buttonFooter);
		custom_ship_lv.setAdapter(registerShipListAdapter);

	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public boolean onActionBarClickListener(int function)
	{
		if (AimActionBar.BUTTON_LEFT == function)
		{
			finish();
		} else if (AimActionBar.TEXT_RIGHT == function)
		{
			Intent intent = new Intent(this, RegisterCustomShipInfoActivity.class);
			startActivityForResult(intent, 0);
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Nothing was entered (e.g. the info screen was left via back)
		if (data == null || data.getExtras() == null)
		{
			return;
		}
		// The request code is not checked because the info screen is the only activity started for
		// a result here. For example, a ship entered with only the name "A" gives ship_name "A"
		// and seven empty strings.
		SerializableMap myMap = (SerializableMap) data.getExtras().get("map");
		
		String ship_name = myMap.getMap().get("ship_name");
		String ship_capacity = myMap.getMap().get("ship_capacity");
		String ship_capacity_num = myMap.getMap().get("ship_capacity_num");
		String ship_long = myMap.getMap().get("ship_long");
		String ship_wide = myMap.getMap().get("ship_wide");
		String ship_tonnage = myMap.getMap().get("ship_tonnage");
		String ship_depth = myMap.getMap().get("ship_depth");
		String ship_cargo = myMap.getMap().get("ship_cargo");
		
		ShipEntity shipEntity = new ShipEntity();
		shipEntity.setShip_capacity(ship_capacity);
		shipEntity.setShip_capacity_num(ship_capacity_num);
		shipEntity.setShip_cargo(ship_cargo);
		shipEntity.setShip_depth(ship_depth);
		shipEntity.setShip_long(ship_long);
		shipEntity.setShip_name(ship_name);
		shipEntity.setShip_tonnage(ship_tonnage);
		shipEntity.setShip_wide(ship_wide);
		
		shipEntities.add(shipEntity);
		// Needed when the list arrived empty, so that the first added ship reveals the confirm
		// footer.
		buttonFooter.setVisibility(View.VISIBLE);
		registerShipListAdapter.notifyDataSetChanged();
	}

}
