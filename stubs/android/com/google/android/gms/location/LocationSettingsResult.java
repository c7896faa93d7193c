// Stand-in for Google Play services (com.google.android.gms.location.LocationSettingsResult).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Result;

public class LocationSettingsResult implements Result {
}
