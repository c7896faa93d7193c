package galroren.privivan.model;

import android.content.Context;
import android.util.Log;

/** Helpers the screens share. */
public class CommonUtil {
    /** Records one field activity (its code, name, place and summary) of the signed-in user. */
    public static void addGTVActivity(Context context, String activityCode, String activityName, String coordinates,
                                      String remarks, String type, String status, double amount) {
        Log.i("GTVActivity", activityCode + " " + activityName + " " + type + " " + status + " " + amount + " at " + coordinates + " " + remarks);
    }
}
