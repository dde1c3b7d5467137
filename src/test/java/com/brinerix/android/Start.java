/*
 * Runs the app end to end under Robolectric. It starts the game server on the API port, stores a
 * registered user and opens the main activity. It then taps start and each comma-separated name in
 * the taps system property, printing every window's visible texts after each tap. Other tests
 * reuse its static helpers.
 */
package com.brinerix.android;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.brinerix.android.rest.RestFactory;
import com.brinerix.android.v2.activities.MainActivityV2;
import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GameServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        final HttpServer server = startServer();
        keepUser();
        final MainActivityV2 activity = Robolectric.setupActivity(MainActivityV2.class);
        // split drops trailing empty strings, so with no taps property only start is tapped.
        for (String tap : ("start," + System.getProperty("taps", "")).split(",")) {
            // A name that is not an id resource gives 0. tap never matches 0 by id, so only the
            // text can match.
            final int id = activity.getResources().getIdentifier(tap, "id", activity.getPackageName());
            final List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
            tap(windows.get(windows.size() - 1), tap, id);
            // The condition is never true, so await just runs the main looper for the full second.
            await(1000, () -> false);
            System.out.println("== " + tap);
            for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
                System.out.print(texts(root).replace('|', '\n'));
            }
        }
        server.stop(0);
    }

    /** Clicks the first shown view that shows text or has the id, or its clickable parent. */
    public static boolean tap(View view, String text, int id) {
        if (view.isShown() && (view.getId() == id && id != 0
                || view instanceof TextView && text.contentEquals(((TextView) view).getText()))) {
            // A matched label inside a clickable row clicks the row instead.
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view.performClick();
        }
        // Children are searched depth first in layout order, so the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), text, id)) {
                return true;
            }
        }
        return false;
    }

    /** The texts shown, each followed by |. */
    public static String texts(View view) {
        // Hidden and empty TextViews add nothing. For example, a parent whose visible children
        // read "Coins" and "1500" gives "Coins|1500|".
        String texts = view.isShown() && view instanceof TextView && ((TextView) view).length() > 0
                ? ((TextView) view).getText() + "|" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }

    public static HttpServer startServer() throws Exception {
        // The server listens on the port of the client's base URL, so the app's requests reach it.
        return GameServer.start(URI.create(RestFactory.SERVER_URL).getPort());
    }

    public static void keepUser() throws Exception {
        // The JSON is stored under the key UserStorage reads. commit writes it synchronously,
        // before the activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("userData", new String(Files.readAllBytes(Paths.get("stubs/server/user.json")), "UTF-8"))
                .commit();
    }

    public static boolean await(long timeout, Callable<Boolean> done) throws Exception {
        // Polls every 20 ms until done or the timeout. Idling the main looper runs posted work,
        // including Retrofit callbacks.
        for (long end = System.currentTimeMillis() + timeout; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
        }
        return false;
    }
}
