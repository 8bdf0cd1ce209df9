/*
 * Collects one ship's details from eight text fields and returns them to the screen that started
 * it. Tapping the right action-bar text copies every field into a string map under fixed keys,
 * wraps it in a SerializableMap stored under the extra "map", sets it as the result and closes.
 * The left button closes with no result data. RegisterCustomShipListActivity reads the same keys
 * to build a ShipEntity, so the keys here and there must change together.
 */
package com.dormerex.shipcustom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormerex.shipcustom.BaseActivity;
import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.entity.SerializableMap;
import com.dormerex.shipcustom.entity.ShipEntity;
import com.dormerex.shipcustom.view.AimActionBar;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/** 
 * 工商注册  船舶基本信息录入
 */
public class RegisterCustomShipInfoActivity extends BaseActivity implements
		View.OnClickListener, AimActionBar.OnActionBarClickListerner
{
	@BindView(id = R.id.custom_ship_info_ab)
	private AimActionBar custom_ship_info_ab;
	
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

	private Gson gson;
	private int companyId;

	private final int SHIP_UPDATE = 0;
	private final int SHIP_INSERT = 1;

	private ShipEntity shipEntity;

	@Override
	public void setRootView()
	{
		super.setRootView();
		setContentView(R.layout.activity_ship_info);
	}

	@Override
	public void initWidget()
	{
		super.initWidget();
		// The activity handles its own action-bar taps in onActionBarClickListener.
		custom_ship_info_ab.setOnActionBarClickListerner(this);
	}

	@Override
	public void initData()
	{
		super.initData();
		gson = new Gson();
		custom_ship_info_ab.setTitleText("新增船舶资料");
		custom_ship_info_ab.setRightText("新增");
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
			// Field text is copied exactly as typed, with no trimming or checks, so an untouched
			// field gives an empty string rather than null.
			Map<String, String> map = new HashMap<String, String>();
			map.put("ship_name",custom_ship_name.getText().toString());
			map.put("ship_capacity",custom_cangrong.getText().toString());
			map.put("ship_capacity_num",custom_cangkou_count.getText().toString());
			map.put("ship_long",custom_ship_long.getText().toString());
			map.put("ship_wide",custom_ship_width.getText().toString());
			map.put("ship_tonnage",custom_ship_ton.getText().toString());
			map.put("ship_depth",custom_eat_water.getText().toString());
			map.put("ship_cargo",custom_carry_ton.getText().toString());
			
			SerializableMap myMap = new SerializableMap();
			myMap.setMap(map);
			Bundle bundle = new Bundle();
			Intent intent = new Intent();
			// The receiver looks up exactly the "map" key and casts the value to SerializableMap,
			// so the key and the type must match.
			bundle.putSerializable("map", myMap);
			intent.putExtras(bundle);
			// The result code is 0. The list screen never reads the code; it only checks whether
			// data is present, so the map alone marks a submitted entry.
			setResult(0, intent);
			finish();
		}
		return false;
	}

}
