/*
 * Shows the bids for the company id stored in the login info, filtered by status 1, and the list
 * is fetched once when init sends a GET to Url.BIDDER_LIST. UtilHttp asks onParams for the query
 * and then passes the body to onSuccess, which parses a JSON array of BidderEntity and replaces
 * the rows the adapter shows. page stays 1 and pageSize stays 10, and the refresh and load-more
 * handlers are empty, so only the first 10 rows are ever requested. This fragment is itself the
 * row click listener and opens MyTendeInfoActivity for the tapped bid.
 */
package com.dormerex.shipcustom.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.dormerex.shipcustom.BaseFragment;
import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.activity.MyTendeInfoActivity;
import com.dormerex.shipcustom.adapter.BidderAdapter;
import com.dormerex.shipcustom.app.StaticValues;
import com.dormerex.shipcustom.app.Url;
import com.dormerex.shipcustom.app.UtilShare;
import com.dormerex.shipcustom.entity.BidderEntity;
import com.dormerex.shipcustom.http.AimHttpCallBack;
import com.dormerex.shipcustom.http.UtilHttp;
import com.dormerex.shipcustom.listview.AimUpDownListView;
import com.dormerex.shipcustom.listview.OnLoadMoreListener;
import com.dormerex.shipcustom.listview.OnPullRefreshListener;
import com.dormerex.shipcustom.uitls.UtilToast;
import com.dormerex.shipcustom.view.AimActionBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

public class TendersAlreadyFragment extends BaseFragment implements AimHttpCallBack, AimActionBar.OnActionBarClickListerner, OnLoadMoreListener,
        OnPullRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * One shared instance is created at class initialization and exposed through this static
     * field.
     */
    public static TendersAlreadyFragment tendersAlreadyFragment = new TendersAlreadyFragment();

    /**
     * BIDDER_LIST selects the list query in onParams and onSuccess. BIDDER_ITEM makes onParams
     * send only b_id set to 1.
     */
    private final int BIDDER_LIST = 0;
    private final int BIDDER_ITEM = 1;

    /**
     * Never changed in this class, so each request is for page 1 with 10 rows.
     */
    private int page = 1;
    private int pageSize = 10;

    private Gson gson;

    @BindView(id = R.id.tenders_already_lv)
    private AimUpDownListView tenders_already_lv;

    //已竞标列表数据
    private List<BidderEntity> bidderList;
    //竞标列表数据适配器
    private BidderAdapter bidderAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tenders_already;
    }

    @Override
    public void init() {
        gson = new Gson();
        bidderList = new ArrayList<>();
        bidderAdapter = new BidderAdapter(getActivity(), bidderList);
        tenders_already_lv.setAdapter(bidderAdapter);
        tenders_already_lv.setOnItemClickListener(this);
        // Sends the single list request made by this class.
        UtilHttp.sendGet(Url.BIDDER_LIST, BIDDER_LIST, this);
    }

    /**
     * Adds 10 empty BidderEntity objects to the list.
     */
    private void ceshiData() {
        for (int i = 0; i < 10; i++) {
            bidderList.add(new BidderEntity());
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onActionBarClickListener(int function) {
        return false;
    }

    @Override
    public HttpParams onParams(int paramFlag) {
        HttpParams httpParams = new HttpParams();
        switch (paramFlag) {
            case BIDDER_LIST:
                //竞标列表请求路径参数
                httpParams.put("company_id", UtilShare.getInstance().getLoginInfo().getCompany_id());
                httpParams.put("page", page);
                httpParams.put("pageSize", pageSize);
                // This tab sends status 1; the sibling tabs send an empty status and 2.
                httpParams.put("status", 1);
                httpParams.put("access-token", StaticValues.ACCESS_TOKEN);
                break;
            case BIDDER_ITEM:
                httpParams.put("b_id", 1);
                break;
            default:
                break;
        }
        return httpParams;
    }

    @Override
    public void onStart(int paramFlag) {

    }

    @Override
    public void onSuccess(String t, int paraFlag) {
        Log.i(TAG, t);
        switch (paraFlag) {
            case BIDDER_LIST:
                try {
                    // The TypeToken carries the element type, so Gson builds a list of
                    // BidderEntity.
                    Type type = new TypeToken<ArrayList<BidderEntity>>() {
                    }.getType();
                    // Cleared first, so a parse failure leaves an empty list, which the catch then
                    // shows through notifyDataSetChanged.
                    bidderList.clear();
                    // An empty body yields null here, so addAll throws and the catch path runs.
                    List<BidderEntity> list = gson.fromJson(t, type);
                    bidderList.addAll(list);
                    bidderAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    bidderAdapter.notifyDataSetChanged();
                    UtilToast.makeText(getActivity(), "已竞标数据获取失败");
                }
                break;
        }
    }

    @Override
    public void onFailure(int errorNo, String strMsg, int paraFlag) {
        // Shows the failure message and leaves the current rows in place.
        UtilToast.makeText(getActivity(), strMsg);
    }

    @Override
    public void onFinish(int paraFlag) {

    }

    @Override
    public void onLoading(long count, long current, int paraFlag) {

    }

    /**
     * Empty, so a pull gesture does not request the list again.
     */
    @Override
    public void onPullDownRefresh(AimUpDownListView aimUpDownListView) {

    }

    @Override
    public void onLoadMore(AimUpDownListView aimUpDownListView) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), MyTendeInfoActivity.class);
        // Positions run one ahead of bidderList: position 1 is the first bid, at index 0.
        intent.putExtra("bidder", bidderList.get(position - 1));
        startActivity(intent);
    }
}
