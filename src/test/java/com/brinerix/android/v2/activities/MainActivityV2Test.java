/*
 * Checks the main screen under Robolectric: the real-money tab, the registration prompt for a new
 * user, the ads dialog for each currency or the error toast, and the rating screen with Back. Each
 * test first calls start, and the local tap reports what appears after clicking.
 */
package com.brinerix.android.v2.activities;

import android.app.AlertDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinerix.android.R;
import com.brinerix.android.Start;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Unless a test starts the game server stand-in, requests fail. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityV2Test {
    /**
     * These are the main screen's visible texts in layout order, each followed by |, exactly as
     * Start.texts returns them.
     */
    private static final String MAIN_SCREEN = "Coins|1500|Real money|12.5|Coins|Real money|";
    private static final String PROMPT = "Please register to use real money.|OK|";
    private static final String ERROR = "The game server cannot be reached.";

    private MainActivityV2 activity;
    private View content;

    @Test
    public void theRealTabSwitchesTheMainScreenToRealMoney() throws Exception {
        start(true);
        final TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        assertEquals(MAIN_SCREEN, Start.texts(content));
        final Fragment pager = activity.getSupportFragmentManager().findFragmentByTag("pager");
        // Detaching and reattaching the pager fragment rebuilds its view, so the checks below run
        // against the rebuilt screen.
        pager.getFragmentManager().beginTransaction().detach(pager).attach(pager).commitNow();
        assertEquals(2, tabs.getTabCount());
        // An empty string means that no toast or dialog followed the tap.
        assertEquals("", tap("Real money"));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        for (int id : new int[]{R.id.title, R.id.counter}) {
            assertEquals(activity.getResources().getColor(R.color.textColorGrey_v2), color(tabs.getTabAt(0), id));
            assertEquals(activity.getResources().getColor(R.color.white), color(tabs.getTabAt(1), id));
        }
        assertEquals(R.drawable.icon_real_border_v2,
                shadowOf(((ImageView) activity.findViewById(R.id.iconAds)).getDrawable()).getCreatedFromResId());
        assertEquals("Real money", activity.getTitle());
    }

    @Test
    public void aNewUserIsPromptedToRegisterForRealMoneyOnly() throws Exception {
        start(false);
        // No server is running, so tapping ads ends in the error toast.
        assertEquals(ERROR, tap("ads"));
        // For an unregistered user, choosing real money shows the registration prompt, yet the
        // pager still moves to page 1.
        assertEquals(PROMPT, tap("Real money"));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        assertEquals(PROMPT, tap("ads"));
    }

    @Test
    public void adsListsTheServedProductsOfTheSelectedCurrencyOrTheError() throws Exception {
        start(true);
        final HttpServer server = Start.startServer();
        try {
            // Coins lists two in-app rows and then the invite row; no ads row appears.
            assertEquals("Coins|1000 for $0.99|6000 for $4.99|Invite a friend: +500|", tap("ads"));
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
            tap("Real money");
            assertEquals("Real money|5 for $5.49|Invite a friend: +500|", tap("ads"));
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        } finally {
            server.stop(0);
        }
        assertEquals(ERROR, tap("ads"));
    }

    @Test
    public void theRatingScreenShowsBothRatingsWithTheUsersPanelAndBackReturns() throws Exception {
        start(true);
        // The tab texts stay visible while the hidden pager's pages do not. Both rating pages load
        // together, so the monthly rows come before the overall ones.
        final String rating = "Coins|1500|Real money|12.5|This month|Overall|...1500|"
                + "1|Mira|940|2|Ostap|910|3|Lena|875|1|Ostap|15200|2|Dario|14800|3|Mira|13950|";
        final HttpServer server = Start.startServer();
        try {
            shadowOf(activity).clickMenuItem(R.id.rating);
            assertTrue(Start.await(5000, () -> rating.equals(Start.texts(content))));
        } finally {
            server.stop(0);
        }
        assertEquals("Rating", activity.getTitle());
        tap("Overall");
        // Once Overall is chosen, the user's own panel appears with position 57, which is beyond
        // the three listed users.
        assertEquals(rating + "57|My result|910|", Start.texts(content));

        activity.onBackPressed();
        Start.await(100, () -> false);
        assertEquals(MAIN_SCREEN, Start.texts(content));
        // Shown again, the pager restores its title, Coins, through onHiddenChanged.
        assertEquals("Coins", activity.getTitle());
    }

    /**
     * Without keepUser nothing is stored, so UserStorage returns an empty UserData.
     */
    private void start(boolean registered) throws Exception {
        if (registered) {
            Start.keepUser();
        }
        activity = Robolectric.setupActivity(MainActivityV2.class);
        content = activity.findViewById(android.R.id.content);
    }

    /** Taps text or the id named so; returns the dialog or toast shown once ads has its answer. */
    private String tap(String text) throws Exception {
        final int toasts = ShadowToast.shownToastCount();
        Start.tap(content, text, activity.getResources().getIdentifier(text, "id", activity.getPackageName()));
        // Only ads waits up to five seconds for a server answer; other taps just let 100 ms of
        // main-looper work run.
        Start.await(text.equals("ads") ? 5000 : 100, () -> ShadowToast.shownToastCount() > toasts || dialog() != null);
        Start.await(100, () -> false);
        // A new toast takes precedence over a dialog; with neither, the result is empty.
        return ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast()
                : dialog() == null ? "" : Start.texts(dialog().getWindow().getDecorView());
    }

    private AlertDialog dialog() {
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed dialog stays the latest one, so a dialog counts only while it is also
        // showing.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static int color(TabLayout.Tab tab, int id) {
        return ((TextView) tab.getCustomView().findViewById(id)).getCurrentTextColor();
    }
}
