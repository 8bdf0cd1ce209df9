/*
 * Shows one ship's details and sends them to the server, either as a new ship or as an edit. The
 * integer extra "companyId" picks the mode in initData. A value of -1 means edit, which fills the
 * fields from the "ship" extra; any other value means add, which leaves the fields empty and
 * strips their drawables. Tapping the right action-bar text posts to the edit or add URL with a
 * request flag. UtilHttp then calls onParams with that flag to build the form from the current
 * field text, and onSuccess to parse the reply as a BaseEntity and show its message.
 */
package com.dormerex.shipcustom.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dormerex.shipcustom.BaseActivity;
import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.app.Url;
import com.dormerex.shipcustom.app.UtilShare;
import com.dormerex.shipcustom.entity.BaseEntity;
import com.dormerex.shipcustom.entity.ShipEntity;
import com.dormerex.shipcustom.http.AimHttpCallBack;
import com.dormerex.shipcustom.http.UtilHttp;
import com.dormerex.shipcustom.uitls.UtilToast;
import com.dormerex.shipcustom.view.AimActionBar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

public class CustomShipInfoActivity extends BaseActivity implements View.OnClickListener, AimHttpCallBack, AimActionBar.OnActionBarClickListerner {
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
    /**
     * Request flags are passed to UtilHttp.sendPost and handed back to onParams and onSuccess, so
     * each callback knows whether the pending request is an edit or an add.
     */
    private final int SHIP_UPDATE = 0;
    private final int SHIP_INSERT = 1;
    private ShipEntity shipEntity;
    private Gson gson;
    private int companyId;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_ship_info);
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
        // Both extras must be present, because getExtras() is dereferenced directly. In edit mode
        // the fields below read from the ship entity, so a missing "ship" extra fails there.
        shipEntity = (ShipEntity) getIntent().getExtras().getSerializable("ship");
        companyId = getIntent().getExtras().getInt("companyId");
        // This mode test is shared with onActionBarClickListener: -1 selects edit and any other
        // value selects add. The list screen forwards its own "companyId" extra, so the mode
        // follows whatever launched the list.
        if (companyId != -1) {
            custom_ship_info_ab.setTitleText("新增船舶资料");
            custom_ship_info_ab.setRightText("新增");
            clearRightDrawables();

        } else {
            custom_ship_info_ab.setTitleText("编辑船舶资料");
            custom_ship_info_ab.setRightText("保存");
            custom_ship_name.setText(shipEntity.getShip_name());
            // String concatenation turns these two values into text before they are shown; the
            // other getters are passed to setText as returned.
            custom_cangrong.setText(shipEntity.getShip_capacity() + "");
            custom_cangkou_count.setText(shipEntity.getShip_capacity_num() + "");
            custom_ship_long.setText(shipEntity.getShip_long());
            custom_ship_width.setText(shipEntity.getShip_wide());
            custom_ship_ton.setText(shipEntity.getShip_tonnage());
            custom_eat_water.setText(shipEntity.getShip_depth());
            custom_carry_ton.setText(shipEntity.getShip_cargo());
        }

    }

    /**
     * Passes null for all four sides, so every compound drawable on each field is removed, not
     * only the right one. It is called only in add mode.
     */
    private void clearRightDrawables() {
        custom_ship_name.setCompoundDrawables(null, null, null, null);
        custom_cangrong.setCompoundDrawables(null, null, null, null);
        custom_cangkou_count.setCompoundDrawables(null, null, null, null);
        custom_ship_long.setCompoundDrawables(null, null, null, null);
        custom_ship_width.setCompoundDrawables(null, null, null, null);
        custom_ship_ton.setCompoundDrawables(null, null, null, null);
        custom_eat_water.setCompoundDrawables(null, null, null, null);
        custom_carry_ton.setCompoundDrawables(null, null, null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onActionBarClickListener(int function) {
        if (AimActionBar.BUTTON_LEFT == function) {
            finish();
        } else if (AimActionBar.TEXT_RIGHT == function) {
            // Uses the same -1 test as initData, so the request matches the mode the screen was
            // opened in. The flag then decides which key onParams adds.
            if (companyId == -1) {
                UtilHttp.sendPost(Url.SHIP_EDIT, SHIP_UPDATE, this);
            } else {
                UtilHttp.sendPost(Url.SHIP_ADD, SHIP_INSERT, this);
            }
        }
        return false;
    }

    @Override
    public HttpParams onParams(int paramFlag) {
        HttpParams httpParams = new HttpParams();
        switch (paramFlag) {
            case SHIP_UPDATE:
                httpParams.put("ship_id", shipEntity.getShip_id());
                break;
            case SHIP_INSERT:
                httpParams.put("company_id", UtilShare.getInstance().getLoginInfo().getCompany_id());
                break;
        }
        httpParams.put("ship_name", custom_ship_name.getText().toString());
        httpParams.put("ship_capacity", custom_cangrong.getText().toString());
        httpParams.put("ship_capacity_num", custom_cangkou_count.getText().toString());
        httpParams.put("ship_long", custom_ship_long.getText().toString());
        httpParams.put("ship_wide", custom_ship_width.getText().toString());
        httpParams.put("ship_tonnage", custom_ship_ton.getText().toString());
        httpParams.put("ship_depth", custom_eat_water.getText().toString());
        httpParams.put("ship_cargo", custom_carry_ton.getText().toString());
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
            case SHIP_UPDATE:
                try {
                    baseEntity = gson.fromJson(result, BaseEntity.class);
                    UtilToast.makeText(this, baseEntity.getMsg());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    UtilToast.makeText(this, "获取数据失败");
                }
                break;
            case SHIP_INSERT:
                try {
                    baseEntity = gson.fromJson(result, BaseEntity.class);
                    if (baseEntity.getStatus() == 1) {
                        finish();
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
