package com.dormerex.shipcustom;

import android.widget.EditText;
import android.widget.ListView;

import com.dormerex.shipcustom.activity.LoginActivity;
import com.dormerex.shipcustom.activity.MainActivity;
import com.dormerex.shipcustom.app.UtilShare;
import com.dormerex.shipcustom.entity.TenderEntity;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class AccountJobsTest extends AppTestCase {

    private LoginActivity typeLogin(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_id)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        click(login, R.id.login_btn);
        return login;
    }

    @Test
    public void seededAccountLogsInAndSeesTheTenders() throws Exception {
        final LoginActivity login = typeLogin(PHONE, PASSWORD);
        waitFor("login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertEquals(1, UtilShare.getInstance().getLoginInfo().getCompany_id());
        assertEquals(PHONE, UtilShare.getInstance().getLoginInfo().getPhone());
        MainActivity main = next(login, MainActivity.class);
        final ListView tenders = (ListView) main.findViewById(R.id.tende_lv);
        waitFor("tenders", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(tenders) == 5;
            }
        });
        assertEquals("秦皇岛", ((TenderEntity) tenders.getItemAtPosition(2)).getStart_port());
    }
}
