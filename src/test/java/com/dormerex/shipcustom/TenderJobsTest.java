/*
 * Robolectric tests, run against the AppTestCase backend, of the main screen's tender list, the
 * tender detail with its bid form, and the my-bids lists. The list tests push and pull the
 * AimUpDownListView and count rows to follow paging. They also stop or restart the backend to
 * check failures. The bid test walks the form's checks field by field and then reads the saved bid
 * from backend.data(). checkMyBids takes a root view, so the same checks run on the main screen's
 * tab 2 and on TendersActivity.
 */
package com.dormerex.shipcustom;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormerex.shipcustom.activity.LoginActivity;
import com.dormerex.shipcustom.activity.MainActivity;
import com.dormerex.shipcustom.activity.MessegeActivity;
import com.dormerex.shipcustom.activity.MyTendeInfoActivity;
import com.dormerex.shipcustom.activity.TendeInfoActivity;
import com.dormerex.shipcustom.activity.TendersActivity;
import com.dormerex.shipcustom.entity.BidderEntity;
import com.dormerex.shipcustom.entity.TenderEntity;
import com.dormerex.shipcustom.listview.AimUpDownListView;
import com.dormerex.shipcustom.view.AimActionBar;
import com.dormerex.shipcustom.view.AimEditText;
import com.wcy.utils.view.slidingplay.AbSlidingPlayView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TenderJobsTest extends AppTestCase {

    /**
     * Waits for the first page of 5 tenders before a test touches the list.
     */
    private ListView tenderList(MainActivity main) throws Exception {
        ListView tenders = (ListView) main.findViewById(R.id.tende_lv);
        waitForRows(tenders, 5);
        return tenders;
    }

    @Test
    public void tenderListPagesRefreshesAndOpensATender() throws Exception {
        loggedIn();
        MainActivity main = start(MainActivity.class);
        final ListView tenders = tenderList(main);
        // Child 0 is the refresh header and child 1 the banner; the wait targets the image on the
        // banner's second page.
        final AbSlidingPlayView banner = (AbSlidingPlayView) tenders.getChildAt(1);
        waitFor("banner pictures", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) banner.getChildAt(1).findViewById(R.id.mPlayImage)).getDrawable() != null;
            }
        });
        assertEquals(2, banner.getChildCount());
        assertTrue(banner.isFlipping());

        // Pages hold 5 tenders: pushes grow the list from 5 to 10 and then to 12, and since that
        // page held only 2 the next push loads nothing more.
        pushAtEnd(tenders);
        waitForRows(tenders, 10);
        // The header and banner take positions 0 and 1, so tender id k sits at position k + 1; id
        // 6 is at 7.
        assertEquals("6", ((TenderEntity) tenders.getItemAtPosition(7)).getId());
        pushAtEnd(tenders);
        waitForRows(tenders, 12);
        pushAtEnd(tenders);
        settle(300);
        assertEquals("a short page turns load-more off", 12, rows(tenders));

        // A refresh drops back to the first page and restarts paging, so one push gives 10 rows
        // again.
        pullAtTop(tenders);
        waitForRows(tenders, 5);
        pushAtEnd(tenders);
        waitForRows(tenders, 10);

        // Position 2 is the first tender, which reaches the detail screen as the serializable
        // tendeInfo extra.
        tenders.performItemClick(null, 2, 0);
        TendeInfoActivity info = next(main, TendeInfoActivity.class);
        assertEquals("1", ((TenderEntity) info.getIntent().getSerializableExtra("tendeInfo")).getId());
        // Returning to the main screen reloads the list to its first 5 rows.
        backTo(main);
        waitForRows(tenders, 5);
        assertEquals("5", ((TenderEntity) tenders.getItemAtPosition(6)).getId());
    }

    @Test
    public void failedRefreshAndLoadMoreAreToastedAndKeepTheRows() throws Exception {
        loggedIn();
        final AimUpDownListView tenders = (AimUpDownListView) tenderList(start(MainActivity.class));
        // With the backend stopped, a 200 px drag puts the header on its refreshing text; the
        // failure toasts the exception name, the header returns to its pull text and the 5 rows
        // stay.
        backend.stop();
        drag(tenders, 200);
        assertEquals("正在刷新...", ((TextView) tenders.getChildAt(0)).getText().toString());
        waitFor("failure", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("ConnectException");
            }
        });
        assertEquals("下拉刷新", ((TextView) tenders.getChildAt(0)).getText().toString());
        assertEquals(5, rows(tenders));
        // A failed load-more ends with isLoadingMore false and no new rows; after the restart the
        // next push still asks for page 2, so a failure does not advance the page count.
        pushAtEnd(tenders);
        waitFor("failed load-more", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !tenders.isLoadingMore();
            }
        });
        assertEquals(5, rows(tenders));
        restartBackend();
        pushAtEnd(tenders);
        waitForRows(tenders, 10);
        assertEquals("the failed page comes next", "6", ((TenderEntity) tenders.getItemAtPosition(7)).getId());
    }

    @Test
    public void tenderAnswerWithoutAListIsToasted() throws Exception {
        loggedIn();
        // An answer that is an empty JSON object, with no list in it, gives the load-failed toast.
        answerAll("{}");
        start(MainActivity.class);
        waitForToast("获取数据失败");
    }

    @Test
    public void eachTenderStatusShowsItsBadge() throws Exception {
        loggedIn();
        ListView tenders = tenderList(start(MainActivity.class));
        String[] badges = {"可竞标", "已竞标", "已中标", "已结束", "已过期"};
        // Tenders 1 to 5, in rows 2 to 6, each carry a different status and show it as a badge in
        // this order.
        for (int i = 0; i < badges.length; i++) {
            View row = tenders.getAdapter().getView(i + 2, null, tenders);
            assertEquals(badges[i], text(row, R.id.zhaobiao_tender));
        }
        // The route text joins the start and end harbours with a hyphen.
        assertEquals("秦皇岛-上海", text(tenders.getAdapter().getView(2, null, tenders), R.id.zhaobiao_city));
    }

    @Test
    public void messageButtonOpensMessagesOrLogin() throws Exception {
        // The message button sends a guest to LoginActivity, and once the user is logged in the
        // same button opens MessegeActivity.
        MainActivity guest = start(MainActivity.class);
        guest.findViewById(R.id.tende_ab).findViewById(AimActionBar.BUTTON_RIGHT).performClick();
        next(guest, LoginActivity.class);
        loggedIn();
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tende_ab).findViewById(AimActionBar.BUTTON_RIGHT).performClick();
        next(main, MessegeActivity.class);
    }

    /**
     * Only the id is set, so the detail screen fetches the rest; the tonnage text appears once it
     * has.
     */
    private TendeInfoActivity openTender(String id) throws Exception {
        TenderEntity tender = new TenderEntity();
        tender.setId(id);
        TendeInfoActivity info = start(TendeInfoActivity.class, new Intent().putExtra("tendeInfo", tender));
        waitForText(info, R.id.tende_count);
        return info;
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void bidOnAnOpenTenderThenSeeItInMyBids() throws Exception {
        loggedIn();
        TendeInfoActivity info = openTender("1");
        assertEquals("21000吨", text(info, R.id.tende_count));
        TextView count = (TextView) ((ViewGroup) info.findViewById(R.id.tende_count)).getChildAt(1);
        assertEquals("16sp on a dense screen", 32f, count.getTextSize(), 0.01f);
        assertTrue("a keyboard can type in it", count.onCheckIsTextEditor());
        assertEquals("秦皇岛", text(info, R.id.tende_start_harbor));
        assertEquals(View.VISIBLE, info.findViewById(R.id.tende_jingbiao).getVisibility());
        assertTrue(info.findViewById(R.id.tende_btn).isEnabled());

        // The short settle lets the company's ships load before the ship spinner opens; its dialog
        // lists all 3, and item 1, the second ship, is later saved as ship_id 2.
        settle(200);
        info.findViewById(R.id.jingbiao_ship_name).performClick();
        ListView ships = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.formcustomspinner_list);
        assertEquals(3, ships.getCount());
        ships.performItemClick(null, 1, 0);
        assertEquals("海达二号", text(info, R.id.jingbiao_ship_name));

        // The three arrays run in parallel: each pass presses submit with field i still empty,
        // expects its toast, then fills it so the next pass reaches the next check; null marks the
        // ship date, which is filled through the date picker.
        int[] fields = {R.id.jingbiao_airline_flights, R.id.jingbiao_ship_ton, R.id.jingbiao_ship_price, R.id.jingbiao_stop_price,
                R.id.jingbiao_ship_date, R.id.jingbiao_ship_install_ship, R.id.jingbiao_ship_uninstall_ship, R.id.jingbiao_ship_dispatch_rate};
        String[] toasts = {"船次不能为空", "吨位不能为空", "运价不能为空", "滞留费不能为空", "船期不能为空", "装载期限不能为空", "卸载期限不能为空", "速遣费率不能为空"};
        String[] values = {"HD002-26", "21000", "35", "2", null, "3", "4", "1"};
        for (int i = 0; i < fields.length; i++) {
            click(info, R.id.tende_btn);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (values[i] == null) {
                info.findViewById(fields[i]).performClick();
                DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
                // DatePickerDialog months are zero-based, so month 11 shows as 12 in the field.
                picker.updateDate(2026, 11, 20);
                picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                settle(50);
                assertEquals("2026-12-20", text(info, fields[i]));
            } else {
                ((AimEditText) info.findViewById(fields[i])).setText(values[i]);
            }
            // For the fee field at i == 3 extra checks run: text with a non-digit is refused, 0
            // gets its own toast, and the valid value is put back before the loop moves on.
            if (i == 3) {
                ((AimEditText) info.findViewById(fields[i])).setText("2天");
                click(info, R.id.tende_btn);
                assertEquals("滞留费必须是数字", ShadowToast.getTextOfLatestToast());
                ((AimEditText) info.findViewById(fields[i])).setText("0");
                click(info, R.id.tende_btn);
                assertEquals("滞留费不能小小于0", ShadowToast.getTextOfLatestToast());
                ((AimEditText) info.findViewById(fields[i])).setText(values[i]);
            }
        }
        // With every field filled, submit succeeds and the button becomes a disabled done label.
        click(info, R.id.tende_btn);
        waitForToast("提交信息成功");
        assertEquals("竞标完成", text(info, R.id.tende_btn));
        assertFalse(info.findViewById(R.id.tende_btn).isEnabled());
        // The new bid is the seventh entry, index 6, of the backend's bids, linking tender 1,
        // company 1, ship 2 and the picked date.
        JsonObject saved = backend.data().getAsJsonArray("bids").get(6).getAsJsonObject();
        assertEquals("1", saved.get("tender_id").getAsString());
        assertEquals(1, saved.get("company_id").getAsInt());
        assertEquals(2, saved.get("ship_id").getAsInt());
        assertEquals("2026-12-20", saved.get("ship_time").getAsString());

        TendersActivity mine = start(TendersActivity.class);
        ListView all = (ListView) mine.findViewById(R.id.tenders_all_lv);
        waitForRows(all, 5);
        // The new bid heads the my-bids all list at position 1, with its ship and start port.
        BidderEntity bid = (BidderEntity) all.getItemAtPosition(1);
        assertEquals("海达二号", bid.getShip_name());
        assertEquals("秦皇岛", bid.getStart_port());
    }

    @Test
    public void closedTendersShowTheirStateWithTheButtonDisabled() throws Exception {
        loggedIn();
        // Tenders 2 to 5 are already bid on, won, ended and expired; each shows its state on a
        // disabled button and hides the bid form.
        String[][] tenders = {{"2", "您已参加竞标"}, {"3", "竞标成功"}, {"4", "竞标已结束"}, {"5", "竞标过期"}};
        for (String[] tender : tenders) {
            TendeInfoActivity info = openTender(tender[0]);
            assertEquals(tender[1], text(info, R.id.tende_btn));
            assertFalse(info.findViewById(R.id.tende_btn).isEnabled());
            assertEquals(View.GONE, info.findViewById(R.id.tende_jingbiao).getVisibility());
        }
    }

    private void checkMyBids(View screen) throws Exception {
        AimUpDownListView all = (AimUpDownListView) screen.findViewById(R.id.tenders_all_lv);
        waitForRows(all, 5);
        // Pushing at the end of the 5-row all list leaves the footer on its idle text.
        pushAtEnd(all);
        assertEquals("上拉加载更多", all.getFooterView().getText().toString());
        // Picking the already tab highlights its label and greys the all label; that list loads 2
        // rows whose first bid has b_id 4, and the finished tab's first bid has b_id 6.
        screen.findViewById(R.id.tenders_already_tv).performClick();
        settle(50);
        assertEquals(Color.parseColor("#BBD8F1"), ((TextView) screen.findViewById(R.id.tenders_already_tv)).getCurrentTextColor());
        assertEquals(Color.parseColor("#888888"), ((TextView) screen.findViewById(R.id.tenders_all_tv)).getCurrentTextColor());
        ListView already = (ListView) screen.findViewById(R.id.tenders_already_lv);
        waitForRows(already, 2);
        assertEquals(4, ((BidderEntity) already.getItemAtPosition(1)).getB_id());
        screen.findViewById(R.id.tenders_finished_tv).performClick();
        settle(50);
        ListView finished = (ListView) screen.findViewById(R.id.tenders_finished_lv);
        waitForRows(finished, 2);
        assertEquals(6, ((BidderEntity) finished.getItemAtPosition(1)).getB_id());
    }

    @Test
    public void myBidsListByStatusOnBothScreensAndOpenABid() throws Exception {
        loggedIn();
        MainActivity main = start(MainActivity.class);
        tab(main, 2);
        checkMyBids(main.getWindow().getDecorView());
        TendersActivity mine = start(TendersActivity.class);
        checkMyBids(mine.getWindow().getDecorView());

        ListView finished = (ListView) mine.findViewById(R.id.tenders_finished_lv);
        // Opening the first finished bid shows the bid's ship, tonnage and date next to the
        // tender's own figures, with the submit button hidden.
        finished.performItemClick(null, 1, 0);
        MyTendeInfoActivity bid = next(mine, MyTendeInfoActivity.class);
        waitForText(bid, R.id.jingbiao_ship_name);
        assertEquals("海达一号", text(bid, R.id.jingbiao_ship_name));
        assertEquals("24800吨", text(bid, R.id.jingbiao_ship_ton));
        assertEquals("2026-12-18", text(bid, R.id.jingbiao_ship_date));
        assertEquals("25000吨", text(bid, R.id.tende_count));
        assertEquals("2026-12-17", text(bid, R.id.tende_shipdate));
        assertEquals("京唐", text(bid, R.id.tende_start_harbor));
        assertEquals(View.GONE, bid.findViewById(R.id.tende_btn).getVisibility());
        assertNotNull(bid.findViewById(R.id.tende_jingbiao));
        mine.findViewById(R.id.tenders_ab).findViewById(AimActionBar.BUTTON_LEFT).performClick();
        assertTrue(mine.isFinishing());
    }
}

