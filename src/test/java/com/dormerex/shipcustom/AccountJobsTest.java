/*
 * Robolectric tests that drive the account screens from end to end: login, registration, password
 * reset and change, the main tabs, pressing back to exit, and logout. They use the helpers of
 * AppTestCase and its backend object, which holds the seeded data and the codes it has sent. A
 * test calls answerAll with a fixed body before a request, and useBackend afterwards to return to
 * the backend's own answers.
 */
package com.dormerex.shipcustom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dormerex.shipcustom.activity.ChangePasswordActivity;
import com.dormerex.shipcustom.activity.FindPassWord1Activity;
import com.dormerex.shipcustom.activity.FindPassWordActivity;
import com.dormerex.shipcustom.activity.LoginActivity;
import com.dormerex.shipcustom.activity.MainActivity;
import com.dormerex.shipcustom.activity.RegisterCustomShipInfoActivity;
import com.dormerex.shipcustom.activity.RegisterCustomShipListActivity;
import com.dormerex.shipcustom.activity.RegisterOneActivity;
import com.dormerex.shipcustom.activity.RegristActivity;
import com.dormerex.shipcustom.activity.SetActivity;
import com.dormerex.shipcustom.app.ConfigApp;
import com.dormerex.shipcustom.app.UtilShare;
import com.dormerex.shipcustom.entity.TenderEntity;
import com.dormerex.shipcustom.uitls.UtilPhoto;
import com.dormerex.shipcustom.view.AimActionBar;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class AccountJobsTest extends AppTestCase {

    /**
     * Fills in a new login screen and clicks login without waiting; callers wait for the outcome
     * themselves.
     */
    private LoginActivity typeLogin(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_id)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        click(login, R.id.login_btn);
        return login;
    }

    private void waitForFinish(final Activity activity) throws Exception {
        // Polls until the activity is finishing; the label says what was awaited.
        waitFor(activity.getClass().getSimpleName() + " to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** Logs in with the pair from a new login screen; the main screen it opens, or null. */
    private MainActivity logIn(String phone, String password) throws Exception {
        // Clears earlier toasts so that an old one cannot end the wait.
        ShadowToast.reset();
        final LoginActivity login = typeLogin(phone, password);
        waitFor("login answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A success closes the login screen and a failure leaves it open with a toast, so
                // either one ends the wait.
                return login.isFinishing() || ShadowToast.getTextOfLatestToast() != null;
            }
        });
        // null means the login failed, and the latest toast says why.
        return login.isFinishing() ? next(login, MainActivity.class) : null;
    }

    @Test
    public void seededAccountLogsInAndSeesTheTenders() throws Exception {
        final LoginActivity login = typeLogin(PHONE, PASSWORD);
        waitForFinish(login);
        // The seeded account is company 1, and its phone and password are stored with the login
        // info.
        assertEquals(1, UtilShare.getInstance().getLoginInfo().getCompany_id());
        assertEquals(PHONE, UtilShare.getInstance().getLoginInfo().getPhone());
        assertEquals(PASSWORD, UtilShare.getInstance().getLoginInfo().getPassword());
        MainActivity main = next(login, MainActivity.class);
        final ListView tenders = (ListView) main.findViewById(R.id.tende_lv);
        waitFor("tenders", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the five seeded tenders before reading a row.
                return rows(tenders) == 5;
            }
        });
        assertEquals("秦皇岛", ((TenderEntity) tenders.getItemAtPosition(2)).getStart_port());
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsTheServersMessage() throws Exception {
        LoginActivity login = typeLogin("", PASSWORD);
        // Empty fields are refused on the screen with a toast, before any request is sent.
        assertEquals("输入账号不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_id, PHONE);
        type(login, R.id.login_password, "");
        click(login, R.id.login_btn);
        assertEquals("输入密码不能为空", ShadowToast.getTextOfLatestToast());
        settle(300);
        // Still the same toast after 300 ms, so no answer came back for a request.
        assertEquals("nothing was sent", "输入密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_password, "wrong");
        click(login, R.id.login_btn);
        waitForToast("手机号或密码错误");
        assertFalse(login.isFinishing());
        // A wrong password stores no login info, so the company id stays 0.
        assertEquals(0, UtilShare.getInstance().getLoginInfo().getCompany_id());
        // An empty answer body makes the screen show its generic failure toast.
        answerAll("");
        type(login, R.id.login_password, PASSWORD);
        click(login, R.id.login_btn);
        waitForToast("登陆失败");
        assertFalse(login.isFinishing());
    }

    @Test
    public void rememberedLoginLogsInByItself() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_id, PHONE);
        type(login, R.id.login_password, PASSWORD);
        ((CheckBox) login.findViewById(R.id.login_check)).setChecked(true);
        click(login, R.id.login_btn);
        waitForFinish(login);
        LoginActivity again = start(LoginActivity.class);
        assertEquals(PHONE, ((EditText) again.findViewById(R.id.login_id)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.login_check)).isChecked());
        // The second screen closes without any click, which shows the automatic login.
        waitForFinish(again);
        next(again, MainActivity.class);
    }

    /**
     * Takes (even item) or picks (odd) a picture for view, then crops it with the given result; the
     * crop's output file.
     */
    private File pickPicture(RegristActivity form, int view, int item, int cropResult) throws Exception {
        click(form, view);
        // item % 2 chooses the dialog entry: 0 is the camera and 1 is the gallery.
        Intent pick = choosePicture(form, item % 2);
        Intent answer = new Intent();
        if (item % 2 == 0) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick.getAction());
            // The camera result carries no data, and the form reads the photo from
            // UtilPhoto.sdcardTempFile, so the test writes the picture there.
            writePicture(UtilPhoto.sdcardTempFile);
        } else {
            // The gallery result carries a file uri; the name includes item, so each picture is a
            // different file.
            answer.setData(Uri.fromFile(writePicture(new File(form.getCacheDir(), "picked" + item + ".png"))));
        }
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, answer);
        Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
        // The form asks for a crop with an output uri, and the cropped picture is read from that
        // file.
        File output = new File(((Uri) crop.getParcelableExtra("output")).getPath());
        if (cropResult == Activity.RESULT_OK) {
            // Only a successful crop writes the file, so a cancelled crop leaves nothing behind.
            writePicture(output);
        }
        shadowOf(form).receiveResult(crop, cropResult, new Intent());
        settle(200);
        return output;
    }

    @Test
    public void registerNewCompanyWithShipsAndPicturesThenLogIn() throws Exception {
        final String phone = "13911112222";
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login_feg);
        RegisterOneActivity one = next(login, RegisterOneActivity.class);
        type(one, R.id.et_register_one_phone, "12345");
        click(one, R.id.btn_register_one_getcheckcode);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(one, R.id.et_register_one_phone, phone);
        click(one, R.id.btn_register_one_getcheckcode);
        waitForToast("验证码已发送");
        assertTrue(((TextView) one.findViewById(R.id.btn_register_one_getcheckcode)).getText().toString().endsWith("秒后重发"));
        // Types a code that differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(one, R.id.et_register_one_code, "000000".equals(backend.codeFor(phone)) ? "111111" : "000000");
        click(one, R.id.btn_register_one_next);
        waitForToast("验证码错误");
        assertNull(shadowOf(one).getNextStartedActivity());
        type(one, R.id.et_register_one_code, backend.codeFor(phone));
        click(one, R.id.btn_register_one_next);
        waitForStarted(one);
        RegristActivity form = next(one, RegristActivity.class);
        // The registration form hides its back button.
        assertEquals(View.GONE, form.findViewById(R.id.custom_info_ab).findViewById(AimActionBar.BUTTON_LEFT).getVisibility());

        type(form, R.id.passwd_edt, "abc123");
        type(form, R.id.passwd_agin_edt, "abc124");
        click(form, R.id.custom_info_btn);
        assertEquals("请俩次输入密码相同", ShadowToast.getTextOfLatestToast());
        type(form, R.id.passwd_agin_edt, "abc123");
        // Each row holds the expected toast, the field id as text and the value to type. Each
        // submit names the first empty field and the value is then typed, so every pass moves to
        // the next required field. The last row needs ships and types nothing.
        String[][] fields = {{"请填写公司名称", "" + R.id.custom_name, "新海运输公司"}, {"请填写公司传真", "" + R.id.fax, "0571-8888"},
                {"请填写公司联系人", "" + R.id.link_edt, "赵新"}, {"请填写船舶信息", null, null}};
        for (String[] field : fields) {
            click(form, R.id.custom_info_btn);
            assertEquals(field[0], ShadowToast.getTextOfLatestToast());
            if (field[1] != null) {
                type(form, Integer.parseInt(field[1]), field[2]);
            }
        }

        int[] pictures = {R.id.custom_waterage, R.id.custom_business_license, R.id.custom_company_code, R.id.custom_tax_certificate,
                R.id.custom_opening_accounts};
        // A failing body for the first upload only; useBackend restores the real answers for the
        // rest.
        answerAll("{\"status\":0,\"msg\":\"上传失败\"}");
        pickPicture(form, pictures[0], 0, Activity.RESULT_OK);
        waitForToast("图片上传失败");
        useBackend();
        // Indexes 0 to 4 alternate between camera and gallery across the five pictures.
        for (int i = 0; i < pictures.length; i++) {
            pickPicture(form, pictures[i], i, Activity.RESULT_OK);
        }
        File cancelled = pickPicture(form, pictures[0], 0, Activity.RESULT_CANCELED);
        Bitmap shown = ((BitmapDrawable) ((ImageView) form.findViewById(pictures[0])).getDrawable()).getBitmap();
        // The cancelled pick reuses the first picture view, which must still show the earlier
        // picture and not the cancelled file.
        assertFalse("a cancelled crop is not shown", shadowOf(shown).getDescription().contains(cancelled.getPath()));

        click(form, R.id.custom_ship_content);
        RegisterCustomShipListActivity shipList = next(form, RegisterCustomShipListActivity.class);
        // The right text of the ship list's bar opens the ship form; the parts of the bar are
        // found by their flag ids.
        shipList.findViewById(R.id.custom_ship_info_ab).findViewById(AimActionBar.TEXT_RIGHT).performClick();
        RegisterCustomShipInfoActivity shipInfo = next(shipList, RegisterCustomShipInfoActivity.class);
        String[] ship = {"新海一号", "8000", "4", "150", "24", "14000/8000", "9.0", "20000"};
        int[] shipFields = {R.id.custom_ship_name, R.id.custom_cangrong, R.id.custom_cangkou_count, R.id.custom_ship_long,
                R.id.custom_ship_width, R.id.custom_ship_ton, R.id.custom_eat_water, R.id.custom_carry_ton};
        for (int i = 0; i < ship.length; i++) {
            type(shipInfo, shipFields[i], ship[i]);
        }
        shipInfo.findViewById(R.id.custom_ship_info_ab).findViewById(AimActionBar.TEXT_RIGHT).performClick();
        assertTrue(shipInfo.isFinishing());
        // The shadow does not deliver results by itself, so the test hands the ship form's result
        // back to the list.
        shadowOf(shipList).receiveResult(shadowOf(shipList).getNextStartedActivityForResult().intent, 0, shadowOf(shipInfo).getResultIntent());
        ListView ships = (ListView) shipList.findViewById(R.id.custom_ship_lv);
        assertEquals(1, rows(ships));
        // Clicking the last row chooses the new ship, and the list closes with it as its result.
        ships.getAdapter().getView(ships.getAdapter().getCount() - 1, null, ships).performClick();
        assertTrue(shipList.isFinishing());
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, 3, shadowOf(shipList).getResultIntent());

        // A failing answer first shows the server's message and keeps the form open.
        answerAll("{\"status\":0,\"msg\":\"该手机号已注册\"}");
        click(form, R.id.custom_info_btn);
        waitForToast("该手机号已注册");
        assertFalse(form.isFinishing());
        useBackend();
        click(form, R.id.custom_info_btn);
        waitForFinish(form);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Index 2 of the backend's companies is the new company, and each picture field must hold
        // an upload path.
        JsonObject company = backend.data().getAsJsonArray("companies").get(2).getAsJsonObject();
        for (String picture : new String[]{"transport_card", "business_card", "mechanism", "tax_card", "open_account_card"}) {
            assertTrue(picture, company.get(picture).getAsString().startsWith("files/upload"));
        }
        // The new ship is stored at index 4 of the backend's ships.
        assertEquals("新海一号", backend.data().getAsJsonArray("ships").get(4).getAsJsonObject().get("ship_name").getAsString());
        MainActivity main = logIn(phone, "abc123");
        // Tab 3 holds tv_username, which must show the registered company name.
        tab(main, 3);
        waitForText((TextView) main.findViewById(R.id.tv_username), "新海运输公司");
    }

    @Test
    public void forgottenPasswordIsResetWithACheckedCode() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login_forget);
        final FindPassWordActivity find = next(login, FindPassWordActivity.class);
        assertEquals(View.GONE, find.findViewById(R.id.find_pass_ab).findViewById(AimActionBar.BUTTON_LEFT).getVisibility());
        type(find, R.id.edt_findpass_phone, "13811119999");
        click(find, R.id.btn_code);
        // A code is sent only to a registered number.
        waitForToast("该手机号未注册");
        type(find, R.id.edt_findpass_phone, PHONE);
        click(find, R.id.btn_code);
        waitForToast("验证码已发送");
        click(find, R.id.btn_next);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(find, R.id.edt_findpass_code, backend.codeFor(PHONE));
        click(find, R.id.btn_next);
        waitForFinish(find);
        FindPassWord1Activity reset = next(find, FindPassWord1Activity.class);
        assertEquals(View.GONE, reset.findViewById(R.id.find_pass_2ab).findViewById(AimActionBar.BUTTON_LEFT).getVisibility());
        type(reset, R.id.edt_findpass1_pass, "newpass1");
        type(reset, R.id.edt_findpass1_pass1, "newpass2");
        click(reset, R.id.btn_ok);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.edt_findpass1_pass1, "newpass1");
        click(reset, R.id.btn_ok);
        waitForToast("密码已重置");
        // After the reset the old password fails and the new one works.
        assertNull(logIn(PHONE, PASSWORD));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNotNull(logIn(PHONE, "newpass1"));
    }

    @Test
    public void passwordIsChangedFromTheSettings() throws Exception {
        loggedIn();
        // Auto login makes a later login screen log in with the stored pair, which the test checks
        // after the change.
        UtilShare.getInstance().setAutoLogin(true);
        MainActivity main = start(MainActivity.class);
        tab(main, 3);
        click(main, R.id.ll_setting);
        SetActivity settings = next(main, SetActivity.class);
        click(settings, R.id.change_pwd_tv);
        ChangePasswordActivity change = next(settings, ChangePasswordActivity.class);
        // Same pattern as the registration form: each submit names the next empty field, which is
        // then filled; the last two values differ on purpose.
        String[][] steps = {{"请输入原密码", "" + R.id.original_pwd_et, "wrong"}, {"请输入新密码", "" + R.id.new_pwd_et, "changed1"},
                {"请再次输入新密码确认", "" + R.id.confirm_new_pwd_et, "changed2"}};
        for (String[] step : steps) {
            click(change, R.id.confirm_btn_change_pwd);
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
            type(change, Integer.parseInt(step[1]), step[2]);
        }
        click(change, R.id.confirm_btn_change_pwd);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.confirm_new_pwd_et, "changed1");
        click(change, R.id.confirm_btn_change_pwd);
        waitForToast("原密码错误");
        assertFalse(change.isFinishing());
        type(change, R.id.original_pwd_et, PASSWORD);
        click(change, R.id.confirm_btn_change_pwd);
        waitForToast("密码修改成功");
        assertTrue(change.isFinishing());
        LoginActivity remembered = start(LoginActivity.class);
        // The remembered login must now work by itself with the changed password.
        waitForFinish(remembered);
        next(remembered, MainActivity.class);
        assertNotNull(logIn(PHONE, "changed1"));
    }

    @Test
    public void mainTabsShowIconsTitlesAndTheChosenOneInBlue() throws Exception {
        loggedIn();
        MainActivity main = start(MainActivity.class);
        TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
        tab(main, 2);
        int blue = main.getResources().getColor(R.color.main_blue);
        // All four tabs must have their ConfigApp title and a state drawable icon, with blue text
        // only on the chosen tab 2 and gray on the others.
        for (int i = 0; i < 4; i++) {
            String title = ConfigApp.MainConfig.titleArray[i];
            View indicator = shadowOf(shadowOf(tabHost).getSpecByTag(title)).getIndicatorAsView();
            TextView text = (TextView) indicator.findViewById(R.id.tv_icon);
            assertEquals(title, text.getText().toString());
            assertEquals(i == 2 ? blue : main.getResources().getColor(R.color.gray5), text.getCurrentTextColor());
            assertTrue(((ImageView) indicator.findViewById(R.id.iv_icon)).getDrawable() instanceof StateListDrawable);
        }
        assertNotNull(main.findViewById(R.id.tenders_list_content));
    }

    @Test
    public void changingTabWithoutALoginOpensLogin() {
        MainActivity main = start(MainActivity.class);
        // Without login info, any tab change leads to the login screen.
        tab(main, 1);
        next(main, LoginActivity.class);
    }

    @Test
    public void backTwiceWithinASecondLeaves() {
        loggedIn();
        MainActivity main = start(MainActivity.class);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("连按两下退出", ShadowToast.getTextOfLatestToast());
        // Waits past the one-second window of Exit, so the next press counts as a first press
        // again.
        settle(1100);
        ShadowToast.reset();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("a second later it warns again", "连按两下退出", ShadowToast.getTextOfLatestToast());
        SecurityManager before = System.getSecurityManager();
        // A security manager that throws on System.exit turns the exit into an exception the test
        // can catch; checkPermission is empty so that everything else still runs.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            fail("the second back did not leave");
        } catch (SecurityException e) {
            // The app leaves with exit status 1.
            assertEquals("exit 1", e.getMessage());
        } finally {
            // Restored in finally, so later tests run with the previous manager.
            System.setSecurityManager(before);
        }
    }

    @Test
    public void logOutClearsTheLoginAndReturnsToLogin() {
        loggedIn();
        UtilShare.getInstance().setAutoLogin(true);
        MainActivity main = start(MainActivity.class);
        tab(main, 3);
        click(main, R.id.ll_setting);
        SetActivity settings = next(main, SetActivity.class);
        click(settings, R.id.set_leave_btn);
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
        // Logging out clears the stored login info and auto login, then opens the login screen.
        assertEquals(0, UtilShare.getInstance().getLoginInfo().getCompany_id());
        assertFalse(UtilShare.getInstance().getAutoLogin());
        next(settings, LoginActivity.class);
    }
}
