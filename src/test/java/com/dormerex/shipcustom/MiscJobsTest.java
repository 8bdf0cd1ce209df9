/*
 * Robolectric tests, built on AppTestCase helpers and its backend, that drive the message list,
 * the settings screen, the version check and push handling. Each test logs in, starts a screen and
 * acts on its views. It then waits for list rows, toasts, dialogs or started intents, because the
 * answers arrive asynchronously. Some tests edit backend.data() before a screen starts, or stop
 * the backend midway, to see how the screen copes.
 */
package com.dormerex.shipcustom;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.dormerex.shipcustom.activity.ChangePasswordActivity;
import com.dormerex.shipcustom.activity.MainActivity;
import com.dormerex.shipcustom.activity.MessegeActivity;
import com.dormerex.shipcustom.activity.RuleInstructionAndContactUs;
import com.dormerex.shipcustom.activity.SetActivity;
import com.dormerex.shipcustom.entity.MessegeEntity;
import com.dormerex.shipcustom.view.AimActionBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MiscJobsTest extends AppTestCase {

    /**
     * Position 0 holds the list header, so data rows start at 1 and position rows(list) is the
     * last one; with 10 rows loaded it reads position 10, whose id is 10.
     */
    private static int lastMessageId(ListView list) {
        return ((MessegeEntity) list.getItemAtPosition(rows(list))).getId();
    }

    @Test
    public void messagesLoadMoreRefreshAndRunOut() throws Exception {
        loggedIn();
        MessegeActivity messages = start(MessegeActivity.class);
        ListView list = (ListView) messages.findViewById(R.id.messege_lv);
        waitForRows(list, 10);
        assertEquals(10, lastMessageId(list));
        assertTrue(text(list.getAdapter().getView(1, null, list), R.id.messege_content).startsWith("消息01"));
        // Pushing past the end appends the next page, the remaining 4 messages, making 14 rows
        // that end at id 14.
        pushAtEnd(list);
        waitForRows(list, 14);
        assertEquals(14, lastMessageId(list));
        // A second push finds nothing more, so the no-more-data toast appears and the count stays
        // at 14.
        pushAtEnd(list);
        waitForToast("没有更多的数据了");
        assertEquals(14, rows(list));
        // Pulling at the top replaces the rows with the first page and restarts paging, so the
        // next push brings rows 11 to 14 back.
        pullAtTop(list);
        waitForRows(list, 10);
        assertEquals(10, lastMessageId(list));
        pushAtEnd(list);
        waitForRows(list, 14);
        // With the backend stopped, a refresh empties the list and no answer refills it, so only
        // the header and footer remain as children.
        backend.stop();
        pullAtTop(list);
        settle(300);
        assertEquals("only the header and footer rows show while it reloads", 2, list.getChildCount());
        messages.findViewById(R.id.messege_ab).findViewById(AimActionBar.BUTTON_LEFT).performClick();
        assertTrue(messages.isFinishing());
    }

    @Test
    public void settingsOpenTheArticlesAndChangePassword() throws Exception {
        loggedIn();
        SetActivity settings = start(SetActivity.class);
        // The two arrays pair each settings entry with the title its article screen must show; the
        // expected content prefix also depends on i.
        int[] entries = {R.id.set_decription, R.id.set_contact};
        String[] titles = {"使用说明", "联系我们"};
        for (int i = 0; i < entries.length; i++) {
            click(settings, entries[i]);
            RuleInstructionAndContactUs article = next(settings, RuleInstructionAndContactUs.class);
            waitForText(article, R.id.tv_content);
            assertEquals(titles[i], text(article.findViewById(R.id.rule_ab), 4));
            assertTrue(text(article, R.id.tv_content).startsWith(i == 0 ? "登录后" : "客服电话"));
            assertEquals(View.GONE, article.findViewById(R.id.rule_ab).findViewById(AimActionBar.BUTTON_LEFT).getVisibility());
        }
        click(settings, R.id.change_pwd_tv);
        ChangePasswordActivity change = next(settings, ChangePasswordActivity.class);
        change.findViewById(R.id.set_ab).findViewById(AimActionBar.BUTTON_LEFT).performClick();
        assertTrue(change.isFinishing());
        settings.findViewById(R.id.set_ab).findViewById(AimActionBar.BUTTON_LEFT).performClick();
        assertTrue(settings.isFinishing());
    }

    /**
     * Polls until any AlertDialog has been created, since getLatestAlertDialog returns null until
     * one appears.
     */
    private static void waitForUpdateDialog() throws Exception {
        waitFor("update dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        loggedIn();
        MainActivity main = start(MainActivity.class);
        waitForUpdateDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("1.1"));
        // The positive button starts the download, and when it completes the app starts the
        // installer, which waitForStarted waits for.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForStarted(main);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer intent opens the file as an Android package, and the file at its data path
        // must hold exactly the bytes the backend served.
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri apk = install.getData();
        assertEquals("ship-owner app 1.1 package", new String(Files.readAllBytes(new File(apk.getPath()).toPath()), "UTF-8"));
    }

    @Test
    public void sameVersionOffersNothingAndSettingsAskAgain() throws Exception {
        // With version_code 1 no dialog shows within 500 ms; raising it to 2 makes the settings
        // update entry show one, so each request checks the version again.
        backend.data().getAsJsonObject("version").addProperty("version_code", 1);
        loggedIn();
        start(MainActivity.class);
        settle(500);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        backend.data().getAsJsonObject("version").addProperty("version_code", 2);
        SetActivity settings = start(SetActivity.class);
        click(settings, R.id.set_version_update);
        waitForUpdateDialog();
    }

    @Test
    public void pushRegistersTheCompanyAndOpensMessagesFromANotification() throws Exception {
        loggedIn();
        start(MainActivity.class);
        assertEquals("1", JPushInterface.alias);
        Application app = RuntimeEnvironment.getApplication();
        // System.out is swapped for a UTF-8 buffer so the Chinese text the receiver prints can be
        // matched, and restored in finally so a failure cannot leave later output in the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "合同已生成"));
            settle(50);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString("UTF-8").contains("合同已生成"));
        assertNull(shadowOf(app).getNextStartedActivity());
        // Opening a notification starts MessegeActivity from the application context, which
        // Android allows only with FLAG_ACTIVITY_NEW_TASK, hence the flag check.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED));
        settle(50);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MessegeActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
