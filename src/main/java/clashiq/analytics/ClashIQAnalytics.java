/*
 * Keeps one Google Analytics tracker for the whole process, created on first request from the
 * tracking id string resource and returned on every later call.
 */
package clashiq.analytics;

import android.content.Context;

import com.brinerix.android.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class ClashIQAnalytics {
    private static Tracker tracker;

    public static synchronized Tracker getGoogleAnalytics(Context context) {
        // Because the method is synchronized, concurrent first calls still create only one
        // tracker.
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(context).newTracker(context.getString(R.string.ga_trackingId));
        }
        return tracker;
    }
}
