/*
 * Groups small screen helpers: a network check, spinner lookups by text and by the selected item's
 * code, and a way to restart an activity.
 */
package galroren.privivan.app;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Spinner;

public class Config {
    private final Context context;

    public Config(Context context) {
        this.context = context;
    }

    public boolean NetworkConnection() {
        return isInternetConnected(context);
    }

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no connectivity service or no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The position of the spinner's entry whose text is value, else 0. */
    public int getIndex(Spinner spinner, String value) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Matching ignores case and the first match wins. A return of 0 can mean either no
            // match or a match at position 0.
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(value)) {
                return i;
            }
        }
        return 0;
    }

    /** The code of the spinner's selected entry. */
    public String getvalue(Spinner spinner) {
        Object item = spinner.getSelectedItem();
        // A GeneralMaster entry gives its code. Anything else gives its text through
        // String.valueOf.
        return item instanceof GeneralMaster ? ((GeneralMaster) item).Code() : String.valueOf(item);
    }

    public static void refreshActivity(Activity activity) {
        // Finishing the activity and then starting its own intent rebuilds the screen from
        // scratch.
        activity.finish();
        activity.startActivity(activity.getIntent());
    }
}
