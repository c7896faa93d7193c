/*
 * Links a WebView's JavaScript to its hosting activity. Script calls getFromAndroid to start a
 * location fetch and read back the activity's newest coordinates, and calls inOutStatus to have
 * the activity compare a given point. Both methods cast the stored context to
 * VocpvegetablewebviewActivity, so the context must be that activity.
 */
package galroren.privivan;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import java.util.Arrays;

class JavaScriptInterface {
    Context mContext;
     String lat = "";
    String lng = "";
    JavaScriptInterface(Context c) {
        mContext = c;
    }
    JavaScriptInterface(String lat,String lng,Context c) {
        mContext = c;
        this.lat = lat;
        this.lng = lng;
    }


    @JavascriptInterface
    public String getFromAndroid() {
        String[] newLatLng = new String[2];
        try {
            ((VocpvegetablewebviewActivity) mContext).getCurrentLocation();

            // If either coordinate is missing, the script gets an empty string rather than an
            // array.
            if (((VocpvegetablewebviewActivity) mContext).newlat == null || ((VocpvegetablewebviewActivity) mContext).newlng == null)
            {
                Toast.makeText(mContext, "There is some issue in fetching location", Toast.LENGTH_LONG).show();
                return "";
            } else {
                newLatLng[0] = ((VocpvegetablewebviewActivity) mContext).newlat;
                newLatLng[1] = ((VocpvegetablewebviewActivity) mContext).newlng;

                Toast.makeText(mContext,"Inside newLatt: "+newLatLng[0]+" newLnggg:: "+newLatLng[1], Toast.LENGTH_LONG).show();
              Log.d("JAVA newLat ", newLatLng[0]+" lng: "+newLatLng[1]);
            }
        } catch (Exception e){
            Toast.makeText(mContext,"Error is "+e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        // This line runs on success and after an exception. After an exception, slots may still be
        // null, giving "[null, null]"; on success the result looks like "[12.3, 45.6]".
        return Arrays.toString(newLatLng);
    }

    @JavascriptInterface
    public Boolean inOutStatus(String lat,String lng) {

        // The flag stays false if the comparison throws, so the script cannot tell a failure from
        // a false answer.
        Boolean flag = false;
        try{
            flag = ((VocpvegetablewebviewActivity)mContext).compareLatLng(lat,lng);
        } catch (Exception e){
            e.printStackTrace();
        }
        return flag;

    }
}
