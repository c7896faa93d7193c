/*
 * When constructed, builds the service base URL and the MDOService URL from Constants.BASE_URL.
 */
package galroren.privivan.app;

import android.content.Context;

public class CommonExecution {
    public String MDOurlpath;
    public String Urlpath;

    public CommonExecution(Context context) {
        Urlpath = Constants.BASE_URL;
        MDOurlpath = Constants.BASE_URL + "MDOService";
    }
}
