/*
 * show resolves an intent's activity class by name, builds and sets it up with Robolectric,
 * settles it and prints its visible text. start applies this to the launcher intent. When a phone
 * is given, it also fills the login form, waits for the next started activity and shows it, or
 * reprints the login screen if none starts. settle and print are shared by both paths.
 */
package com.dormerex.shipcustom;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does, under Robolectric, and prints what its screen shows. Given
 * -Dphone and -Dpassword it then logs in with them and prints the screen that follows. Run by the
 * README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = show(launch);
        String phone = System.getProperty("phone");
        if (phone != null) {
            ((EditText) activity.findViewById(R.id.login_id)).setText(phone);
            ((EditText) activity.findViewById(R.id.login_password)).setText(System.getProperty("password"));
            activity.findViewById(R.id.login_btn).performClick();
            Intent next = null;
            // Up to 100 settles, each idling the main looper 50 ms and sleeping 50 ms, give the
            // login about 5 seconds to start another screen.
            for (int i = 0; i < 100 && next == null; i++) {
                settle();
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next == null) {
                print(activity.getWindow().getDecorView());
            } else {
                show(next);
            }
        }
    }

    private Activity show(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Thirty settles let background answers reach the screen before it is printed.
        for (int i = 0; i < 30; i++) {
            settle();
        }
        System.out.println("== " + cls.getSimpleName());
        print(activity.getWindow().getDecorView());
        return activity;
    }

    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The sleep lets worker threads run in real time, so their posts are queued for the next
        // idleFor.
        Thread.sleep(50);
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty TextView prints its hint in parentheses, and one with neither text nor hint
            // prints nothing; views that are not VISIBLE are skipped along with their whole
            // subtree.
            String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            if (!shown.isEmpty()) {
                System.out.println(view.getClass().getSimpleName() + ": " + shown);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
