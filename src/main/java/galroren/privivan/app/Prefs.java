/*
 * Reads and writes strings in the app-private preferences file named Prefs. Each with() call makes
 * a new wrapper over that file.
 */
package galroren.privivan.app;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    private final SharedPreferences preferences;

    private Prefs(Context context) {
        preferences = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
    }

    public static Prefs with(Context context) {
        return new Prefs(context);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void save(String key, String value) {
        // apply writes in the background and returns at once.
        preferences.edit().putString(key, value).apply();
    }
}
