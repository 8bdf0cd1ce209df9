/*
 * Robolectric tests of the personal centre and the company screens, run against the AppTestCase
 * backend. Most tests log in and then open either the centre on tab 3 or CustomActivity. They
 * drive clicks, typing and picture results, then check both the screens and the backend's JSON
 * data, so each edit is shown to reach the server and return to the views. answerPicture delivers
 * a picture result only after writing the picture file, so the file is in place when the screen
 * handles the result.
 */
package com.dormerex.shipcustom;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormerex.shipcustom.activity.BillsActivity;
import com.dormerex.shipcustom.activity.ContractActivity;
import com.dormerex.shipcustom.activity.CustomActivity;
import com.dormerex.shipcustom.activity.CustomShipInfoActivity;
import com.dormerex.shipcustom.activity.CustomShipListActivity;
import com.dormerex.shipcustom.activity.ImageDetailsActivity;
import com.dormerex.shipcustom.activity.LoginActivity;
import com.dormerex.shipcustom.activity.MainActivity;
import com.dormerex.shipcustom.activity.SetActivity;
import com.dormerex.shipcustom.activity.TendersActivity;
import com.dormerex.shipcustom.entity.ShipEntity;
import com.dormerex.shipcustom.uitls.UtilPhoto;
import com.dormerex.shipcustom.view.AimActionBar;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonJobsTest extends AppTestCase {

    /**
     * Pictures load asynchronously, so a view counts as loaded once it has any drawable.
     */
    private static void waitForPicture(final ImageView view) throws Exception {
        waitFor("picture", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getDrawable() != null;
            }
        });
    }

    /**
     * Tab index 3 is the personal centre, reached here with a logged-in user.
     */
    private MainActivity personalCentre() throws Exception {
        loggedIn();
        MainActivity main = start(MainActivity.class);
        tab(main, 3);
        return main;
    }

    @Test
    public void personalCentreShowsTheCompanyAndOpensItsEntries() throws Exception {
        MainActivity main = personalCentre();
        waitForText((TextView) main.findViewById(R.id.tv_username), "海达航运有限公司");
        waitForPicture((ImageView) main.findViewById(R.id.iv_head));
        ImageView star = (ImageView) main.findViewById(R.id.iv_star);
        assertEquals(R.drawable.three_03, shadowOf(star.getDrawable()).getCreatedFromResId());
        int[] entries = {R.id.person_tender, R.id.person_bills, R.id.my_contract, R.id.ll_setting, R.id.iv_head};
        Class<?>[] screens = {TendersActivity.class, BillsActivity.class, ContractActivity.class, SetActivity.class, CustomActivity.class};
        // getNextStartedActivity removes the intent it returns, so each pass sees only the screen
        // its own click started, matched by index across the two arrays.
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void personalCentreEntriesNeedALogin() {
        // Without loggedIn, switching to the tab already sends the user to LoginActivity, and next
        // consumes that start before each entry is tried.
        MainActivity main = start(MainActivity.class);
        tab(main, 3);
        next(main, LoginActivity.class);
        for (int entry : new int[]{R.id.person_tender, R.id.person_bills, R.id.my_contract, R.id.ll_setting, R.id.iv_head}) {
            click(main, entry);
            next(main, LoginActivity.class);
        }
    }

    /** Picks item in the picture dialog; the camera or the cropping gallery saves its picture in sdcardTempFile. */
    private static void answerPicture(Activity screen, int item, Intent answer) throws Exception {
        // The picture file is written before the result is delivered, so it already holds a
        // picture when the screen handles the answer.
        Intent pick = choosePicture(screen, item);
        writePicture(UtilPhoto.sdcardTempFile);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, answer);
    }

    @Test
    public void companyInfoIsEditedWithNewPicturesAndTheCentreReloads() throws Exception {
        MainActivity main = personalCentre();
        click(main, R.id.iv_head);
        CustomActivity info = next(main, CustomActivity.class);
        waitForText(info, R.id.custom_name);
        assertEquals("13800138000", text(info, R.id.custom_phone));
        assertEquals("王海", text(info, R.id.custom_link));
        ImageView license = (ImageView) info.findViewById(R.id.custom_business_license);
        waitForPicture(license);
        // The form starts read-only; the right action-bar text switches it to editing and relabels
        // itself with the submit label.
        assertFalse(info.findViewById(R.id.custom_name).isEnabled());

        click(info, R.id.custom_business_license);
        ImageDetailsActivity big = next(info, ImageDetailsActivity.class);
        // Tapping the licence opens the full-size viewer, passing the picture's server path in the
        // image_path extra.
        assertTrue(big.getIntent().getStringExtra("image_path").endsWith("/customer_v1/files/cert1.png"));
        waitForPicture((ImageView) big.findViewById(R.id.zoom_image_view));

        View actionBar = info.findViewById(R.id.custom_info_ab);
        actionBar.findViewById(AimActionBar.TEXT_RIGHT).performClick();
        assertTrue(info.findViewById(R.id.custom_name).isEnabled());
        assertEquals("提交", ((TextView) actionBar.findViewById(AimActionBar.TEXT_RIGHT)).getText().toString());
        type(info, R.id.custom_name, "海达远洋航运有限公司");
        type(info, R.id.custom_fax, "021-60000000");

        click(info, R.id.custom_touxiang);
        // Item 1 of the picture dialog is the gallery: the head picture comes back with an empty
        // answer intent and the licence with a data Uri, while item 0, the camera, supplies the
        // third picture.
        answerPicture(info, 1, new Intent());
        click(info, R.id.custom_business_license);
        File picked = writePicture(new File(info.getCacheDir(), "license.png"));
        answerPicture(info, 1, new Intent().setData(Uri.fromFile(picked)));
        click(info, R.id.custom_waterage);
        answerPicture(info, 0, new Intent());

        actionBar.findViewById(AimActionBar.TEXT_RIGHT).performClick();
        waitForToast("修改成功");
        // After submit, the backend's first company holds the new fax and upload paths for the
        // three replaced pictures, while tax_card, never touched, keeps its original path.
        JsonObject company = backend.data().getAsJsonArray("companies").get(0).getAsJsonObject();
        assertEquals("021-60000000", company.get("fax").getAsString());
        for (String picture : new String[]{"head_pic", "business_card", "transport_card"}) {
            assertTrue(picture, company.get(picture).getAsString().startsWith("files/upload"));
        }
        assertEquals("files/cert1.png", company.get("tax_card").getAsString());
        // The centre behind the info screen reloads with the new name, and the info screen returns
        // to read-only with its right text back on the edit label.
        waitForText((TextView) main.findViewById(R.id.tv_username), "海达远洋航运有限公司");
        assertFalse(info.findViewById(R.id.custom_name).isEnabled());
        assertEquals("编辑", ((TextView) actionBar.findViewById(AimActionBar.TEXT_RIGHT)).getText().toString());
        assertEquals("海达远洋航运有限公司", text(info, R.id.custom_name));
    }

    @Test
    public void companyInfoThatDidNotLoadCannotBeEdited() throws Exception {
        loggedIn();
        // Every backend answer is an empty body, so the company never loads and pressing edit
        // gives the load-failed toast and leaves the form read-only.
        answerAll("");
        CustomActivity info = start(CustomActivity.class);
        settle(300);
        View actionBar = info.findViewById(R.id.custom_info_ab);
        actionBar.findViewById(AimActionBar.TEXT_RIGHT).performClick();
        assertEquals("获取数据失败,不能提交", ShadowToast.getTextOfLatestToast());
        assertFalse(info.findViewById(R.id.custom_name).isEnabled());
        actionBar.findViewById(AimActionBar.TEXT_RIGHT).performClick();
        settle(300);
    }

    @Test
    public void headPictureFromTheCameraIsCropped() throws Exception {
        loggedIn();
        CustomActivity info = start(CustomActivity.class);
        waitForText(info, R.id.custom_name);
        // Editing is switched on before the head picture is chosen, as in the editing test.
        info.findViewById(R.id.custom_info_ab).findViewById(AimActionBar.TEXT_RIGHT).performClick();
        click(info, R.id.custom_touxiang);
        answerPicture(info, 0, new Intent());
        // A camera head picture is not used as taken: the screen starts a crop on sdcardTempFile,
        // and the cropped bitmap returned in the data extra is written back to that file before
        // submit uploads it.
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(UtilPhoto.sdcardTempFile), crop.getData());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888)));
        assertTrue(UtilPhoto.sdcardTempFile.length() > 0);
        info.findViewById(R.id.custom_info_ab).findViewById(AimActionBar.TEXT_RIGHT).performClick();
        waitForToast("修改成功");
        assertTrue(backend.data().getAsJsonArray("companies").get(0).getAsJsonObject().get("head_pic").getAsString().startsWith("files/upload"));
    }

    private CustomShipListActivity shipList() throws Exception {
        loggedIn();
        CustomActivity info = start(CustomActivity.class);
        click(info, R.id.custom_ship_content);
        CustomShipListActivity ships = next(info, CustomShipListActivity.class);
        // The backend data holds three ships for the company.
        waitForRows((ListView) ships.findViewById(R.id.custom_ship_lv), 3);
        return ships;
    }

    @Test
    public void shipsAreAddedEditedAndDeleted() throws Exception {
        CustomShipListActivity ships = shipList();
        ListView list = (ListView) ships.findViewById(R.id.custom_ship_lv);

        ships.findViewById(R.id.custom_ship_info_ab).findViewById(AimActionBar.TEXT_RIGHT).performClick();
        CustomShipInfoActivity add = next(ships, CustomShipInfoActivity.class);
        assertEquals("新增", text(add.findViewById(R.id.custom_ship_info_ab), 2));
        type(add, R.id.custom_ship_name, "海达四号");
        type(add, R.id.custom_carry_ton, "18000");
        // Submitting a new ship toasts and finishes the add screen; the resumed list reloads with
        // 4 rows, and the typed carry tonnage is stored as ship_cargo on the last row.
        add.findViewById(R.id.custom_ship_info_ab).findViewById(AimActionBar.TEXT_RIGHT).performClick();
        waitForToast("添加成功");
        assertTrue(add.isFinishing());
        backTo(ships);
        waitForRows(list, 4);
        assertEquals("18000", ((ShipEntity) list.getItemAtPosition(4)).getShip_cargo());

        // Row 1's update button opens the same screen in edit mode, prefilled from that ship.
        list.getAdapter().getView(1, null, list).findViewById(R.id.ship_update).performClick();
        CustomShipInfoActivity edit = next(ships, CustomShipInfoActivity.class);
        assertEquals("保存", text(edit.findViewById(R.id.custom_ship_info_ab), 2));
        assertEquals("海达一号", text(edit, R.id.custom_ship_name));
        assertEquals("30000", text(edit, R.id.custom_carry_ton));
        type(edit, R.id.custom_ship_name, "海达一号改");
        edit.findViewById(R.id.custom_ship_info_ab).findViewById(AimActionBar.TEXT_RIGHT).performClick();
        waitForToast("修改成功");
        // The list reloads on return, so after a short settle the renamed ship shows at position
        // 1.
        backTo(ships);
        settle(300);
        assertEquals("海达一号改", ((ShipEntity) list.getItemAtPosition(1)).getShip_name());

        // Deleting row 2 leaves 3 rows, and the third ship moves up to position 2.
        list.getAdapter().getView(2, null, list).findViewById(R.id.ship_delete).performClick();
        waitForToast("删除成功");
        assertEquals(3, rows(list));
        assertEquals("海达三号", ((ShipEntity) list.getItemAtPosition(2)).getShip_name());
    }
}
