// Stand-in for Google Play services (com.google.android.gms.location.SettingsApi): the settings
// check answers with a plain result; the screens only ask for it when GPS is off.
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public class SettingsApi {
    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
        return new PendingResult<>(new LocationSettingsResult());
    }
}
