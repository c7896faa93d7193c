package galroren.privivan.model;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import galroren.privivan.helper.SqliteDatabase;

public class CommonUtil {

    /**
     * A record may be saved only on a device whose clock follows the network (automatic date and
     * time on) and whose developer options are off; otherwise the user is told what to change.
     */
    public static boolean validateAutoTimeAndDevAccount(Context context) {
        ContentResolver resolver = context.getContentResolver();
        if (Settings.Global.getInt(resolver, Settings.Global.AUTO_TIME, 0) != 1) {
            Toast.makeText(context, "Please turn on automatic date and time in the device settings.", Toast.LENGTH_LONG).show();
            return false;
        }
        if (Settings.Global.getInt(resolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0) {
            Toast.makeText(context, "Please turn off developer options in the device settings.", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /** Records a field activity of the signed-in user locally (table GTVActivity). */
    public static void addGTVActivity(Context context, String activityCode, String activityName, String coordinates,
                                      String remarks, String type, String status, double value) {
        String userCode = context.getSharedPreferences("MyPref", 0).getString("UserID", "");
        String createdDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        SqliteDatabase.getInstance(context).insertGTVActivity(activityCode, activityName, coordinates, remarks, type,
                status, String.valueOf(value), userCode, createdDate);
    }
}
