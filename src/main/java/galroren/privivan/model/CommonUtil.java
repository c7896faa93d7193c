package galroren.privivan.model;

import android.content.Context;
import android.provider.Settings;

/** Minimal: the members the DAS screen compiles against (the chilli survey's copy replaces it). */
public class CommonUtil {
    public static boolean validateAutoTimeAndDevAccount(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
    }

    public static void addGTVActivity(Context context, String typeId, String name, String coordinates,
                                      String remarks, String kind, String flag, double value) {
    }
}
