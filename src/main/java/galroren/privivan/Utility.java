/*
 * Shows a titled alert with one OK button that only closes it. The call returns at once and does
 * not wait for the user.
 */
package galroren.privivan;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class Utility {
    public static void showAlertDialog(String title, String message, Context context) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
