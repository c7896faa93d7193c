/*
 * Fetches wall-painting ads for a filter and posts approval updates, each through its own
 * JsonPostTask. The list reply is parsed here into PrivivanAdsModel objects taken from its
 * jsondata member before it reaches the listener, while the status reply is passed on as raw text.
 */
package galroren.privivan.newupload;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import galroren.privivan.helper.AsyncResponse;
import galroren.privivan.model.PrivivanAdsModel;

/** Wall-painting ads: the list for a filter (success, message, jsondata) and the approval of one. */
public class PrivivanAdsAPI {
    public interface PrivivanAdsListener {
        void onGetData(List<PrivivanAdsModel> list);

        void onUpdateStatus(String response);
    }

    private final PrivivanAdsListener listener;

    public PrivivanAdsAPI(Context context, PrivivanAdsListener listener) {
        this.listener = listener;
    }

    public void getData(JsonObject filter) {
        new JsonPostTask("api/PrivivanAds/GetWallPaintingList", filter, new AsyncResponse() {
            @Override
            public void processFinish(String reply) {
                // list stays null unless parsing works, so onGetData runs once per request and
                // receives null for a reply that is not a JSON object, has no jsondata, or is an
                // exception's text; an empty jsondata array yields an empty list.
                ArrayList<PrivivanAdsModel> list = null;
                try {
                    JsonObject root = JsonParser.parseString(reply).getAsJsonObject();
                    list = new Gson().fromJson(root.get("jsondata"), new TypeToken<ArrayList<PrivivanAdsModel>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("PrivivanAdsAPI", "getData: " + reply, e);
                }
                listener.onGetData(list);
            }
        }).execute();
    }

    public void UpdateStatus(JsonObject approval) {
        new JsonPostTask("api/PrivivanAds/UpdateWallPaintingStatus", approval, new AsyncResponse() {
            @Override
            public void processFinish(String output) {
                listener.onUpdateStatus(output);
            }
        }).execute();
    }
}
