/*
 * Lists the ships of the logged-in user's company and lets the user delete one or add a new one.
 * The list is fetched on every onResume, so coming back from the detail screen reloads it. The
 * reply replaces the contents of shipEntities in place and the adapter is notified. Deleting goes
 * through deleteShip, which records the row index in position. onParams reads the ship id from
 * that index, and onSuccess removes the same row once the server confirms.
 */
package com.dormerex.shipcustom.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.dormerex.shipcustom.BaseActivity;
import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.adapter.ShipListAdapter;
import com.dormerex.shipcustom.app.Url;
import com.dormerex.shipcustom.app.UtilShare;
import com.dormerex.shipcustom.entity.BaseEntity;
import com.dormerex.shipcustom.entity.ShipEntity;
import com.dormerex.shipcustom.http.AimHttpCallBack;
import com.dormerex.shipcustom.http.UtilHttp;
import com.dormerex.shipcustom.listview.AimUpDownListView;
import com.dormerex.shipcustom.uitls.UtilToast;
import com.dormerex.shipcustom.view.AimActionBar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

/**
 * 船舶列表
 */
public class CustomShipListActivity extends BaseActivity implements View.OnClickListener, AimHttpCallBack, AimActionBar.OnActionBarClickListerner {
    @BindView(id = R.id.custom_ship_info_ab)
    private AimActionBar custom_ship_info_ab;
    @BindView(id = R.id.custom_ship_lv)
    private AimUpDownListView custom_ship_lv;
    /**
     * Request flags are passed to UtilHttp.sendPost and returned to onParams and onSuccess to tell
     * a list load from a delete.
     */
    private final int SHIP_LIST = 0;
    private final int DELETE_SHIP = 1;
    private List<ShipEntity> shipEntities;
    private ShipListAdapter shipListAdapter;
    private ShipEntity shipEntity;
    /**
     * Index of the row awaiting delete confirmation, shared by deleteShip, onParams and onSuccess.
     * A second delete started before the first reply overwrites it.
     */
    private int position;
    private Gson gson;
    /**
     * Sent as the list request's last_id; this class sets it only here, to 0.
     */
    private int last_id = 0;
    private int companyId;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_custom_ship_info);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        custom_ship_info_ab.setOnActionBarClickListerner(this);
    }

    @Override
    public void initData() {
        super.initData();
        gson = new Gson();
        companyId = getIntent().getExtras().getInt("companyId");
        shipEntities = new ArrayList<>();
        // The adapter is given this list object, and the screen is updated by changing the list in
        // place and then calling notifyDataSetChanged.
        shipListAdapter = new ShipListAdapter(this, shipEntities);
        custom_ship_lv.setAdapter(shipListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UtilHttp.sendPost(Url.SHIP_LIST, SHIP_LIST, this);

    }

    /**
     * Finds the first row whose ship id equals ship_id, remembers its index and posts the delete;
     * if no row matches, nothing is sent. For example, with ship ids [7, 12, 30], deleteShip(12)
     * sets position to 1.
     */
    public void deleteShip(int ship_id) {
        for (int i = 0; i < shipEntities.size(); i++) {
            ShipEntity shipEntity = shipEntities.get(i);
            if (shipEntity.getShip_id() == ship_id) {
                position = i;
                UtilHttp.sendPost(Url.DELETE_SHIP, DELETE_SHIP, this);
                break;
            }
        }
    }

    @Override
    public boolean onActionBarClickListener(int function) {
        if (AimActionBar.BUTTON_LEFT == function) {
            finish();
        } else if (AimActionBar.TEXT_RIGHT == function) {
            // Opens the detail screen with an empty ShipEntity and this screen's companyId; the
            // detail screen treats any value other than -1 as add mode.
            Intent intent = new Intent(this, CustomShipInfoActivity.class);
            intent.putExtra("ship", new ShipEntity());
            intent.putExtra("companyId", companyId);
            startActivity(intent);
        }
        return false;
    }

    @Override
    public HttpParams onParams(int paramFlag) {
        HttpParams httpParams = new HttpParams();
        switch (paramFlag) {
            case SHIP_LIST:
                httpParams.put("company_id", UtilShare.getInstance().getLoginInfo().getCompany_id());
                httpParams.put("last_id", last_id);
                break;
            case DELETE_SHIP:
                httpParams.put("ship_id", shipEntities.get(position).getShip_id());
                break;
        }
        return httpParams;
    }

    @Override
    public void onStart(int paramFlag) {

    }

    @Override
    public void onSuccess(String result, int paraFlag) {
        Log.i(TAG, result);
        BaseEntity baseEntity = null;
        switch (paraFlag) {
            case SHIP_LIST:
                try {
                    // TypeToken captures the generic ArrayList<ShipEntity> type so that Gson
                    // builds ShipEntity objects rather than untyped maps.
                    Type listType = new TypeToken<ArrayList<ShipEntity>>() {
                    }.getType();
                    shipEntities.clear();
                    List<ShipEntity> _shipEntities = gson.fromJson(result, listType);
                    shipEntities.addAll(_shipEntities);
                    shipListAdapter.notifyDataSetChanged();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    UtilToast.makeText(this, "获取数据失败");
                }
                break;
            case DELETE_SHIP:
                try {
                    baseEntity = gson.fromJson(result, BaseEntity.class);
                    // The row is removed only when the server reports status 1; the message is
                    // shown either way.
                    if (baseEntity.getStatus() == 1) {
                        shipEntities.remove(position);
                        shipListAdapter.notifyDataSetChanged();
                    }
                    UtilToast.makeText(this, baseEntity.getMsg());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    UtilToast.makeText(this, "获取数据失败");
                }
                break;
        }
    }

    @Override
    public void onFinish(int paraFlag) {

    }

    @Override
    public void onFailure(int errorNo, String strMsg, int paraFlag) {
        UtilToast.makeText(this, strMsg);
    }

    @Override
    public void onLoading(long count, long current, int paraFlag) {

    }
}
