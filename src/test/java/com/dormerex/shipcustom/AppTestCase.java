/*
 * Base class for the Robolectric screen tests: before each test it registers a media-store
 * provider, routes the app's HTTP through a local proxy port and clears the shared login store,
 * and after each test it winds down every screen it started and stops the servers. Tests open
 * screens with start or next, which records their controllers, then drive them with click, type,
 * drag and tab. Because network replies come back on other threads, tests poll with the waitFor
 * helpers, which run the main looper in small real-time steps until a condition holds.
 */
package com.dormerex.shipcustom;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dormerex.shipcustom.app.UtilShare;
import com.dormerex.shipcustom.entity.LoginEntity;
import com.dormerex.shipcustom.view.AimEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against a fresh backend stand-in (seed data) for each test,
 * reached through the proxy settings, with nothing stored from an earlier test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Seeded account used by loggedIn.
     */
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "123456";

    protected Backend backend;
    /**
     * Only set by answerAll, and stopped in stopBackend when present.
     */
    private HttpServer answering;
    /**
     * Every controller opened through start, so stopBackend can destroy screens that tests leave
     * open.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

    /**
     * The device's media store, as far as the camera intent needs it: for an app targeting an
     * SDK before 30, Android registers the camera's file:// output there on the way out.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Whatever method is asked for, it answers with the same content URI under EXTRA_STREAM;
         * the other operations below do nothing and return null or 0.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * The provider is registered under MediaStore.AUTHORITY so resolver calls to the media store
     * reach MediaStoreProvider. Only the proxy host is set here; the port comes from useBackend or
     * answerAll. appShared is a static field, so setting it to null through reflection clears the
     * login store before each test.
     */
    @Before
    public void startBackend() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        System.setProperty("http.proxyHost", "127.0.0.1");
        restartBackend();
        Field shared = UtilShare.class.getDeclaredField("appShared");
        shared.setAccessible(true);
        shared.set(null, null);
    }

    @After
    public void stopBackend() throws Exception {
        // Settling first lets pending replies and callbacks finish before their screens are torn
        // down.
        settle(300);
        for (ActivityController<?> controller : controllers) {
            // Screens already destroyed are skipped; destroying one twice would drive its
            // controller through an invalid lifecycle.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        settle(100);
        backend.stop();
        if (answering != null) {
            answering.stop(0);
        }
    }

    /** Starts a fresh backend stand-in (seed data) and points the app at it. */
    protected void restartBackend() throws IOException {
        // Tests may call this again in the middle of a test to replace the backend; the proxy port
        // is then moved to the new one.
        backend = Backend.start(0);
        useBackend();
    }

    protected void useBackend() {
        // Only the port changes, so calling this after answerAll sends requests back to the
        // backend.
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
    }

    /** Points the app at a server that answers every request with body, as a faulty server might. */
    protected void answerAll(final String body) throws IOException {
        // Port 0 lets the system choose a free port, and the "/" context matches every path.
        answering = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answering.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                // A length of -1 tells HttpServer that no body follows, so an empty body gives an
                // empty 200 reply. Otherwise the reply has a fixed length, for example 2 bytes for
                // "{}".
                exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
        answering.start();
        System.setProperty("http.proxyPort", String.valueOf(answering.getAddress().getPort()));
    }

    /** Stores the seeded account as a finished login does. */
    protected void loggedIn() {
        // Call this after the @Before step has cleared the store and before starting a screen that
        // reads the login.
        LoginEntity login = new LoginEntity();
        login.setPhone(PHONE);
        login.setPassword(PASSWORD);
        login.setCompany_id(1);
        UtilShare.getInstance().setLoginInfo(login);
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, all
        // before this returns.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        // The short settle lets requests the screen sends while starting get underway.
        settle(50);
        return controller.get();
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    /** Brings a screen back to the front, as closing the one above it does. */
    protected void backTo(Activity activity) {
        // Screens are matched by identity; pausing and then resuming runs onResume again, which is
        // where screens reload their data. A screen not opened through start is left alone.
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                controller.pause().resume();
            }
        }
        settle(50);
    }

    /** Opens the screen that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // taken only once. The same intent is passed on to start so the new screen receives its
        // extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        if (!intent.getComponent().getClassName().equals(expected.getName())) {
            fail("started " + intent.getComponent().getClassName() + ", expected " + expected.getName());
        }
        return start(expected, intent);
    }

    /** Shows tab index of the main screen, as a tap on it does. */
    protected static void tab(Activity main, int index) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        // Tab indexes count from 0 in the order the TabHost holds them.
        settle(50);
    }

    /** Runs the main looper for about ms milliseconds of real and app time. */
    protected static void settle(int ms) {
        // Uses ms / 10 rounds with integer division, so settle(25) runs 2 rounds, about 20 ms, and
        // settle(5) runs none. Each round moves the looper clock 10 ms and also sleeps 10 ms, so
        // network threads can make progress and post their results.
        for (int i = 0; i < ms / 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper until condition holds, failing after ten seconds. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The condition is checked before each settle(20), so 500 rounds give about 10 seconds. An
        // exception thrown by the condition ends the wait at once.
        for (int i = 0; i < 500; i++) {
            if (condition.call()) {
                return;
            }
            settle(20);
        }
        fail("timed out waiting for " + what);
    }

    protected static void waitForRows(final ListView list, final int rows) throws Exception {
        waitFor(rows + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Equality, not "at least": a list that overshoots the count keeps the wait going
                // until it times out.
                return rows(list) == rows;
            }
        });
    }

    /** Waits until the view shows some text, as it does once its request is answered. */
    protected static void waitForText(final Activity activity, final int id) throws Exception {
        // The timeout message names the view by its resource entry name.
        waitFor("text in " + activity.getResources().getResourceEntryName(id), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !text(activity, id).isEmpty();
            }
        });
    }

    protected static void waitForText(final TextView view, final String text) throws Exception {
        waitFor(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        });
    }

    /** Waits until the screen starts another, as it does once its request is answered. */
    protected static void waitForStarted(final Activity from) throws Exception {
        waitFor(from.getClass().getSimpleName() + " to start a screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent queued, so next can still take it afterwards.
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
    }

    protected static void waitForToast(final String text) throws Exception {
        waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast counts, so an earlier toast with the same text does not
                // satisfy a later wait.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Drags a list by dy pixels, as a finger does: down pulls, up pushes. */
    protected static void drag(ListView list, int dy) {
        // The gesture runs at x 100 from y 300, with event times 0, 50 and 100 ms. For example, dy
        // -200 ends at y 100, pushing the list up, and dy 200 ends at y 500, pulling it down.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 300 + dy, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
    }

    /** Scrolls a list to its end, then pushes it up. */
    protected static void pushAtEnd(ListView list) {
        // Scrolls one list height per step, settling between steps so layout catches up, until the
        // list cannot move further down.
        while (list.canScrollList(1)) {
            list.scrollListBy(list.getHeight());
            settle(20);
        }
        drag(list, -200);
    }

    /** Scrolls a list to its top, then pulls it down. */
    protected static void pullAtTop(ListView list) {
        // Mirror of pushAtEnd: steps upward until the list cannot scroll up, then drags downward.
        while (list.canScrollList(-1)) {
            list.scrollListBy(-list.getHeight());
            settle(20);
        }
        drag(list, 200);
    }

    /** The data rows a list shows, without its header and footer rows. */
    protected static int rows(ListView list) {
        // For example, an adapter count of 7 with one header and one footer gives 5 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Answers the picture dialog of UtilPhoto: item 0 takes a photo, item 1 picks one. */
    protected static Intent choosePicture(Activity activity, int item) {
        // Taps the item on the most recent alert dialog and takes the intent that the tap started
        // for a result. Tests hand that intent back to receiveResult.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** Writes a small picture where an intent asks for its output. */
    protected static File writePicture(File file) throws Exception {
        // Creates missing parent folders and overwrites any existing file. The source path is
        // relative, so it resolves against the working directory of the test run.
        file.getParentFile().mkdirs();
        Files.copy(Paths.get("src/main/res/drawable/one_03.png"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    /** The text a view shows; for an AimEditText, its field's. */
    protected static String text(View root, int id) {
        // AimEditText's getText is used as returned. Any other view is cast to TextView, so other
        // view types fail with ClassCastException, and a missing id fails with
        // NullPointerException.
        View view = root.findViewById(id);
        return view instanceof AimEditText ? ((AimEditText) view).getText() : ((TextView) view).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Sets the text directly, sending no key events.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * performClick runs the view's click listener synchronously, on the test thread.
     */
    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }
}
