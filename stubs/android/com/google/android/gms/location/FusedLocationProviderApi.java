// Stand-in for Google Play services (com.google.android.gms.location.FusedLocationProviderApi):
// location updates are handed on from android.location.LocationManager's GPS provider.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

    @SuppressLint("MissingPermission")
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        android.location.LocationListener platform = listener::onLocationChanged;
        listeners.put(listener, platform);
        // Only the GPS provider feeds updates here, and priority and fastest interval are ignored,
        // unlike the fused provider of Play services, which weighs them.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval,
                request.smallestDisplacement, platform, Looper.getMainLooper());
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener platform = listeners.remove(listener);
        if (platform != null) {
            LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
            manager.removeUpdates(platform);
        }
    }
}
