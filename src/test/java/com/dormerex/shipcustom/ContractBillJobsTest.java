/*
 * Drives the contract and bill screens against the seeded backend data. The tests page through the
 * contract lists and switch between them, confirm a contract from its detail screen, and check
 * that a detail with a missing id shows nothing. For a bill, they go through the form's validation
 * order, photo and crop steps and submission, then check the stored bill and the list state. A
 * server that answers every request with an empty body is used for the failing fetch, and a
 * confirmed bill is opened read-only.
 */
package com.dormerex.shipcustom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dormerex.shipcustom.activity.BillFormActivity;
import com.dormerex.shipcustom.activity.BillInfoActivity;
import com.dormerex.shipcustom.activity.BillsActivity;
import com.dormerex.shipcustom.activity.ContractActivity;
import com.dormerex.shipcustom.activity.ContractDetailActivity;
import com.dormerex.shipcustom.activity.MainActivity;
import com.dormerex.shipcustom.entity.BillEntity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContractBillJobsTest extends AppTestCase {

    /** The message a contract row shows, its route. */
    private static String contract(ListView list, int row) {
        // Position row + 1 skips the single header row. The adapter builds a fresh view
        // (convertView null), so the row's text can be read without it being laid out on screen.
        return text(list.getAdapter().getView(row + 1, null, list), R.id.contant);
    }

    /**
     * Lists confirmed contracts and adds their next page, then unconfirmed ones from page 1, on the screen of the
     * contracts tab or of my contracts.
     */
    private ListView checkContractLists(Activity screen) throws Exception {
        final ListView list = (ListView) screen.findViewById(R.id.showListView);
        // The first page has 5 rows. Pushing at the end loads 2 more, and the top row stays the
        // same, so the next page is appended rather than replacing the list. The first new row
        // sits at index 5.
        waitForRows(list, 5);
        assertEquals("青岛-南通 电煤运输合同", contract(list, 0));
        pushAtEnd(list);
        waitForRows(list, 7);
        assertEquals("青岛-南通 电煤运输合同", contract(list, 0));
        assertEquals("天津-广州 电煤运输合同", contract(list, 5));
        // Switching kinds reloads from page 1, so the waits check both the row count and the top
        // row, not the count alone.
        click(screen, R.id.WeiQueRenHeTong);
        waitFor("unconfirmed contracts", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == 2 && "连云港-泉州 电煤运输合同".equals(contract(list, 0));
            }
        });
        return list;
    }

    @Test
    public void contractsTabListsBothKindsAndLoadsTheNextPage() throws Exception {
        loggedIn();
        MainActivity main = start(MainActivity.class);
        tab(main, 1);
        checkContractLists(main);
    }

    @Test
    public void agreeingToAContractConfirmsIt() throws Exception {
        loggedIn();
        ContractActivity contracts = start(ContractActivity.class);
        ListView list = checkContractLists(contracts);
        // Position 1 is the first data row, after the header.
        list.performItemClick(null, 1, 0);
        ContractDetailActivity detail = next(contracts, ContractDetailActivity.class);
        waitForText(detail, R.id.shipper_company);
        assertEquals("全称：华能燃料公司", text(detail, R.id.shipper_company));
        assertEquals("船名：海达一号", text(detail, R.id.ship_name));
        assertEquals("起运港：连云港", text(detail, R.id.start_port));
        assertEquals("费用结算方式：卸货后30天内结清", text(detail, R.id.pay_method));
        assertEquals("连云港-泉州 电煤运输合同", text(detail, R.id.text_2));
        // The agree button shows because this contract is unconfirmed.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.agree_btn).getVisibility());
        click(detail, R.id.agree_btn);
        waitForToast("确认成功");
        // A successful confirm finishes the detail screen.
        assertTrue(detail.isFinishing());
        // Switching back reloads the other kind from its first page: 5 rows, with the contract
        // just confirmed at the top.
        click(contracts, R.id.YiQueRenHeTong);
        waitFor("confirmed contract", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == 5 && "连云港-泉州 电煤运输合同".equals(contract(list, 0));
            }
        });
    }

    @Test
    public void confirmedContractHasNoAgreeButtonAndAMissingOneShowsNothingAndIsNotConfirmed() throws Exception {
        loggedIn();
        ContractDetailActivity detail = start(ContractDetailActivity.class,
                new Intent().putExtra("contract_id", "7").putExtra("message", "m").putExtra("confirm", 1));
        // A "confirm" extra of 1 hides the agree button.
        assertEquals(View.GONE, detail.findViewById(R.id.agree_btn).getVisibility());
        ContractDetailActivity missing = start(ContractDetailActivity.class,
                new Intent().putExtra("contract_id", "99").putExtra("message", "m").putExtra("confirm", 0));
        // An id of 99 is not in the seed data, so the fixed settle gives its fetch time to come
        // back, and the field is expected to stay empty.
        settle(500);
        assertEquals("", text(missing, R.id.shipper_company));
        click(missing, R.id.agree_btn);
        waitForToast("确认失败");
        // A failed confirm keeps the screen open.
        assertFalse(missing.isFinishing());
    }

    private BillsActivity openBills() throws Exception {
        loggedIn();
        MainActivity main = start(MainActivity.class);
        // Index 3 is the tab holding the person_bills entry.
        tab(main, 3);
        click(main, R.id.person_bills);
        return next(main, BillsActivity.class);
    }

    @Test
    public void unconfirmedBillIsFilledWithAStatementAndSubmitted() throws Exception {
        BillsActivity bills = openBills();
        final ListView list = (ListView) bills.findViewById(R.id.bills_not_lv);
        waitForRows(list, 3);
        View firstRow = list.getAdapter().getView(1, null, list);
        // An enabled item_bills_not_sure marks a bill not yet submitted; the final wait expects it
        // to be disabled after submitting.
        assertTrue(firstRow.findViewById(R.id.item_bills_not_sure).isEnabled());
        list.performItemClick(null, 1, 0);
        BillFormActivity form = next(bills, BillFormActivity.class);
        waitForText(form, R.id.bill_company_name);
        assertEquals("海达一号", text(form, R.id.bill_ship_name));
        assertEquals("V2601", text(form, R.id.bill_voyage_no));
        assertFalse(form.findViewById(R.id.bill_company_name).isEnabled());

        int[] fields = {R.id.bill_voyage_price, R.id.bill_voyage_num, R.id.bill_stranded_price, R.id.bill_total_price};
        String[] toasts = {"运输单价不能为空", "承运数量不能为空", "滞期费不能为空", "总价不能为空"};
        String[] values = {"35.5", "23000", "1.2", "81.7"};
        // Each submit toasts only the first empty field, in the order listed, and typing that
        // field moves the check on to the next one. This shows that validation stops at the first
        // empty field.
        for (int i = 0; i < fields.length; i++) {
            click(form, R.id.bill_submit);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            type(form, fields[i], values[i]);
        }

        click(form, R.id.bill_statements);
        Intent camera = choosePicture(form, 0);
        // The camera result carries no data, so the photo has to be written first to
        // UtilPhoto.sdcardTempFile, where the form reads it from.
        writePicture(com.dormerex.shipcustom.uitls.UtilPhoto.sdcardTempFile);
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries a 30×30 bitmap in "data", and that bitmap is what ends up in the
        // statement image.
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
        assertNotNull(((ImageView) form.findViewById(R.id.bill_statements)).getDrawable());
        click(form, R.id.bill_statements);
        Intent gallery = choosePicture(form, 1);
        File picked = writePicture(new File(form.getCacheDir(), "picked.png"));
        byte[] original = Files.readAllBytes(picked.toPath());
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop = shadowOf(form).getNextStartedActivityForResult().intent;
        // Crop is asked to work on the picked file's URI. The byte comparison after the crop shows
        // that cropping never writes over the source file.
        assertEquals(Uri.fromFile(picked), crop.getData());
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
        assertArrayEquals("the picked picture stays as it was", original, Files.readAllBytes(picked.toPath()));

        click(form, R.id.bill_submit);
        waitForToast("提交成功");
        assertTrue(form.isFinishing());
        // The submitted values are read straight from the backend data. Index 0 is the bill opened
        // above, and its statement path shows the image was uploaded.
        JsonObject bill = backend.data().getAsJsonArray("bills").get(0).getAsJsonObject();
        assertEquals("81.7", bill.get("total_price").getAsString());
        assertTrue(bill.get("statements").getAsString().startsWith("files/upload"));
        // Resuming the list screen makes it reload, which disables the sure control on the
        // submitted bill.
        backTo(bills);
        waitFor("new state", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !list.getAdapter().getView(1, null, list).findViewById(R.id.item_bills_not_sure).isEnabled();
            }
        });
    }

    @Test
    public void emptyBillListsAreToasted() throws Exception {
        loggedIn();
        // An empty 200 reply for every request makes the bill fetch fail.
        answerAll("");
        BillsActivity bills = start(BillsActivity.class);
        click(bills, R.id.bills_already_tv);
        waitForToast("获取数据失败");
        // Lets the remaining callbacks run before teardown destroys the screen.
        settle(300);
    }

    @Test
    public void confirmedBillShowsReadOnly() throws Exception {
        BillsActivity bills = openBills();
        click(bills, R.id.bills_already_tv);
        settle(50);
        ListView list = (ListView) bills.findViewById(R.id.bills_already_lv);
        waitForRows(list, 2);
        // Position 1 is the first data row, which has cost_id 4.
        assertEquals(4, ((BillEntity) list.getItemAtPosition(1)).getCost_id());
        list.performItemClick(null, 1, 0);
        final BillInfoActivity info = next(bills, BillInfoActivity.class);
        // The text and the statement picture are both awaited so neither assertion below runs
        // before its data has loaded.
        waitFor("bill", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !text(info, R.id.bill_total_price).isEmpty()
                        && ((ImageView) info.findViewById(R.id.bill_statements)).getDrawable() != null;
            }
        });
        assertEquals("35.5万元", text(info, R.id.bill_voyage_price));
        assertEquals("26000", text(info, R.id.bill_voyage_num));
        // Read-only: the total field is disabled and the submit button is gone.
        assertFalse(info.findViewById(R.id.bill_total_price).isEnabled());
        assertEquals(View.GONE, info.findViewById(R.id.bill_submit).getVisibility());
    }
}
