// Stand-in for Firebase Crash Reporting (com.google.firebase.crash.FirebaseCrash): a crash
// service that can't be reached here; reports are logged.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {
    public static void report(Throwable t) {
        Log.e("FirebaseCrash", "report", t);
    }
}
