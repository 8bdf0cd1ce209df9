/*
 * Keeps a paged list of tenders filled from GET requests to Url.TENDE_LIST, all sent under the
 * flag TENDE. onResume and onPullDownRefresh set page to 1 and isRefresh to true, while onLoadMore
 * raises page and clears isRefresh. Each of them then calls UtilHttp.sendGet with this fragment as
 * the callback, so onParams builds the query from the current page. onSuccess and onFailure read
 * the same isRefresh flag to choose between replacing and appending rows, and which list indicator
 * to stop. tendeList is the list the adapter was built on, so it is changed in place and the
 * adapter is then notified.
 */
package com.dormerex.shipcustom.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.dormerex.shipcustom.BaseFragment;
import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.activity.LoginActivity;
import com.dormerex.shipcustom.activity.MessegeActivity;
import com.dormerex.shipcustom.activity.TendeInfoActivity;
import com.dormerex.shipcustom.adapter.TendeListAdapter;
import com.dormerex.shipcustom.app.StaticValues;
import com.dormerex.shipcustom.app.Url;
import com.dormerex.shipcustom.app.UtilShare;
import com.dormerex.shipcustom.entity.ImageEntity;
import com.dormerex.shipcustom.entity.TendeListEntity;
import com.dormerex.shipcustom.entity.TenderEntity;
import com.dormerex.shipcustom.http.AimHttpCallBack;
import com.dormerex.shipcustom.http.UtilHttp;
import com.dormerex.shipcustom.listview.AimUpDownListView;
import com.dormerex.shipcustom.listview.OnLoadMoreListener;
import com.dormerex.shipcustom.listview.OnPullRefreshListener;
import com.dormerex.shipcustom.uitls.UtilToast;
import com.dormerex.shipcustom.view.AimActionBar;
import com.google.gson.Gson;
import com.wcy.utils.view.slidingplay.AbSlidingPlayView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

/**
 * Tender list screen. The banner is a list header that is rebuilt after each response. Rows load
 * in pages through pull-to-refresh and load-more. Tapping a row or the action bar's right button
 * goes to login first when the company id is 0.
 */
public class TendeFragment extends BaseFragment implements AimHttpCallBack, AimActionBar.OnActionBarClickListerner, OnLoadMoreListener,
        OnPullRefreshListener, AdapterView.OnItemClickListener {

    @BindView(id = R.id.tende_ab)
    private AimActionBar tende_ab;
    @BindView(id = R.id.tende_lv)
    private AimUpDownListView tende_lv;

    /**
     * Holds the last parsed reply; it is replaced on each successful response and read only inside
     * onSuccess.
     */
    private TendeListEntity tendeListEntity;

    private TendeListAdapter tendeListAdapter;
    /**
     * The same instance is handed to TendeListAdapter in init, so rows change here through clear
     * and addAll and show up after notifyDataSetChanged.
     */
    private List<TenderEntity> tendeList;

    //海报数据
    private List<ImageEntity> bannerList;
    //海报
    private AbSlidingPlayView mSlidingPlayView;

    /**
     * Request flag passed to sendGet and handed back to onParams and onSuccess to pick their case.
     */
    private final int TENDE = 0;

    private Gson gson;

    private int[] drawableArray = new int[]{R.drawable.one, R.drawable.two};

    /**
     * page counts from 1. pageSize is both the page size sent to the server and the threshold for
     * ending load-more. isRefresh tells the reply handlers whether the request was a reload or a
     * load-more.
     */
    private int page = 1;
    private int pageSize = 5;
    private boolean isRefresh = true;

    /**
     * Loads each banner image from its URL into that slide's ImageView.
     */
    private KJBitmap kjBitmap;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tende;
    }

    @Override
    public void init() {
        //数据解析器
        gson = new Gson();
        //竞标列表
        tendeList = new ArrayList<>();
        tendeListAdapter = new TendeListAdapter(getActivity(), tendeList);
        tende_lv.setAdapter(tendeListAdapter);
        tende_lv.setOnItemClickListener(this);
        tende_lv.setOnPullRefreshListener(this);
        tende_lv.setOnLoadMoreListener(this);

        kjBitmap = new KJBitmap();

        // Runs before any reply, while bannerList is still null, so the list has an empty banner
        // header from the start.
        initPlayView();

        tende_ab.setOnActionBarClickListerner(this);
    }

    //初始化海报
    private void initPlayView() {
        // Drops the header added by the previous call; without this, every reply would stack one
        // more banner above the rows.
        if (mSlidingPlayView != null) {
            tende_lv.removeHeaderView(mSlidingPlayView);
        }
        mSlidingPlayView = new AbSlidingPlayView(getActivity());
        mSlidingPlayView.setNavLayoutParentShow(0);
        // With no banners the play view gets no slides, but it is still started and added as a
        // header.
        if (bannerList != null && bannerList.size() > 0) {
            mSlidingPlayView.removeAllViews();
            for (int i = 0; i < bannerList.size(); i++) {
                // Inflates one slide per banner and fetches its image from getImg_url.
                View mPlayView = inflater.inflate(R.layout.sliding_play_view_item, null);
                ImageView mPlayImage = (ImageView) mPlayView.findViewById(R.id.mPlayImage);
                kjBitmap.display(mPlayImage, bannerList.get(i).getImg_url());
                mSlidingPlayView.addView(mPlayView);
            }
        }
        mSlidingPlayView.startPlay();

        tende_lv.addHeaderView(mSlidingPlayView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires on every resume and reloads from page 1, as a refresh does.
        page = 1;
        isRefresh = true;
        UtilHttp.sendGet(Url.TENDE_LIST, TENDE, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (UtilShare.getInstance().getLoginInfo().getCompany_id() == 0) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), TendeInfoActivity.class);
            // ListView positions count header rows, and the first tender sits two rows down, one
            // of them the banner header. Tapping the first tender gives position 2, which reads
            // index 0.
            intent.putExtra("tendeInfo", tendeList.get(position - 2));
            startActivity(intent);
        }

    }

    /**
     * Builds 20 fixed sample tenders into a new list. Integer division makes i / 2 zero only for i
     * of 0 and 1, so those two get status "1" and the other 18 get "0".
     */
    private void ceshiData() {
        tendeList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            TenderEntity tendeEntity = new TenderEntity();
            tendeEntity.setStart_port("上海");
            tendeEntity.setArrive_port("青岛");
            tendeEntity.setTonnage("4000");
            tendeEntity.setShip_date("2015-02-02");
            tendeEntity.setCreate_time("2015.02.13");
            tendeEntity.setTender_end_time("2015.05.02");
            if ((i / 2) == 0) {
                tendeEntity.setStatus("1");
            } else {
                tendeEntity.setStatus("0");
            }
            tendeList.add(tendeEntity);
        }
    }

    @Override
    public boolean onActionBarClickListener(int function) {
        if (function == AimActionBar.BUTTON_RIGHT) {
            if (UtilShare.getInstance().getLoginInfo().getCompany_id() == 0) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            } else {
                startActivity(new Intent(getActivity(), MessegeActivity.class));
            }
        }
        // Returns false for every function, including BUTTON_RIGHT.
        return false;
    }

    @Override
    public HttpParams onParams(int paramFlag) {
        HttpParams httpParams = new HttpParams();
        // Uses the fields' current values, so each sender here sets page before calling sendGet.
        // The page size goes under the key pageSie, and the company id comes from the stored login
        // info.
        switch (paramFlag) {
            case TENDE:
                httpParams.put("access-token", StaticValues.ACCESS_TOKEN);
                httpParams.put("status", "");
                httpParams.put("pageSie", pageSize);
                httpParams.put("page", page);
                httpParams.put("company_id", UtilShare.getInstance().getLoginInfo().getCompany_id());
                break;
        }
        return httpParams;
    }

    @Override
    public void onStart(int paramFlag) {

    }

    @Override
    public void onSuccess(String t, int paraFlag) {
        Log.i("TendeFragment", t);
        switch (paraFlag) {
            case TENDE:
                try {
                    // A body Gson cannot parse throws here and lands in the catch, leaving the
                    // rows and the banner as they were.
                    tendeListEntity = gson.fromJson(t, TendeListEntity.class);
                    // Replaced on every reply, null included; initPlayView treats null or empty as
                    // no slides.
                    bannerList = tendeListEntity.getBanners_list();
                    if (bannerList != null && !bannerList.isEmpty()) {
                        Log.v("SOWHAT", bannerList.get(0).getImg_url());
                    }

                    // A body without a tender list fails below and is caught as a bad body.
                    if (!tendeListEntity.getTendes_list().isEmpty()) {
                        Log.v("SOWHAT", tendeListEntity.getTendes_list().get(0).getCompany_name());
                    }

                    // Set by whichever of onResume, onPullDownRefresh or onLoadMore sent this
                    // request.
                    if (isRefresh) {
                        tende_lv.stopPullRefresh();
                        // A page shorter than pageSize is taken as the last one. With pageSize 5, a
                        // reply of 3 rows turns load-more off.
                        if (tendeListEntity.getTendes_list().size() < pageSize) {
                            tende_lv.setLoadMoreEnable(false);
                        } else {
                            tende_lv.setLoadMoreEnable(true);
                        }
                        // Cleared here so that the addAll below replaces the rows instead of
                        // adding to them.
                        tendeList.clear();

                    } else {
                        // Load-more keeps the existing rows, and the new page is appended below
                        // them.
                        tende_lv.stopLoadMore();
                        if (tendeListEntity.getTendes_list().size() < pageSize) {
                            tende_lv.setLoadMoreEnable(false);
                        } else {
                            tende_lv.setLoadMoreEnable(true);
                        }
                    }
                    tendeList.addAll(tendeListEntity.getTendes_list());
                    // The header is rebuilt after load-more replies as well, from that reply's
                    // banners.
                    initPlayView();
                    tendeListAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                    UtilToast.makeText(getActivity(), "获取数据失败");
                }
                break;
        }
    }

    @Override
    public void onFailure(int errorNo, String strMsg, int paraFlag) {
        UtilToast.makeText(getActivity(), strMsg);
        // Stops whichever indicator belongs to the request that failed. The rows are left as they
        // were, and a failed page is asked for again on the next load-more.
        if (isRefresh) {
            tende_lv.stopPullRefresh();
        } else {
            tende_lv.stopLoadMore();
            // Undoes the raise made in onLoadMore. If page 3 fails, page goes back to 2 and the
            // next load-more asks for 3 again.
            page--;
        }
    }

    @Override
    public void onFinish(int paraFlag) {

    }

    @Override
    public void onLoading(long count, long current, int paraFlag) {

    }

    @Override
    public void onPullDownRefresh(AimUpDownListView aimUpDownListView) {
        isRefresh = true;
        page = 1;
        // Keeps pull-to-refresh on for the next pull.
        tende_lv.setPullRefreshEnable(true);
        UtilHttp.sendGet(Url.TENDE_LIST, TENDE, this);
    }

    @Override
    public void onLoadMore(AimUpDownListView aimUpDownListView) {
        // Clearing isRefresh makes onSuccess append and onFailure step page back. After the first
        // page, page goes from 1 to 2.
        isRefresh = false;
        page++;
        // Turned on again before the reply arrives; onSuccess switches it off when the page comes
        // back with fewer than pageSize rows.
        tende_lv.setLoadMoreEnable(true);
        UtilHttp.sendGet(Url.TENDE_LIST, TENDE, this);
    }
}
