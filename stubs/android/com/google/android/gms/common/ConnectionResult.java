// Stand-in for Google Play services (com.google.android.gms.common.ConnectionResult): the real
// client only talks to the Play services app of a phone, which can't run here.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
