/*
 * Wraps Firebase Analytics in one process-wide object built from the application context. Each
 * public method logs a named event whose bundle carries an id and a name.
 */
package galroren.privivan;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Logs the app's analytics events. */
public class FirebaseAnalyticsHelper {
    private static FirebaseAnalyticsHelper instance;
    private final FirebaseAnalytics analytics;

    private FirebaseAnalyticsHelper(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * This method is synchronized so that concurrent first calls still build only one instance.
     * Later calls ignore the context they pass.
     */
    public static synchronized FirebaseAnalyticsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalyticsHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Example: callPOGEvent(u, d) logs the event pog with id set to u and name set to d.
     */
    private void log(String event, String id, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("name", name);
        analytics.logEvent(event, bundle);
    }

    public void callDownloadMasterDataEvent(String userId, String name) {
        log("download_master_data", userId, name);
    }

    public void callMFDCEvent(String mobile, String agriName) {
        log("mfdc", mobile, agriName);
    }

    public void callPOGEvent(String userId, String displayName) {
        log("pog", userId, displayName);
    }
}
