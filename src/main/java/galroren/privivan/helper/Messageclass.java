/*
 * Shows a message in a dialog that the Back key cannot close; only OK dismisses it.
 */
package galroren.privivan.helper;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class Messageclass {
    private final Context context;

    public Messageclass(Context context) {
        this.context = context;
    }

    public void showMessage(String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", null)
                .show();
    }
}
