/*
 * Posts each nursery visit body to the server on its own JsonPostTask and passes the raw reply
 * text to the listener given at construction; for a failed request that text is the exception's
 * text rather than a server reply.
 */
package galroren.privivan.newupload;

import android.content.Context;

import com.google.gson.JsonObject;

import galroren.privivan.helper.AsyncResponse;

/** Uploads nursery visits; the server's reply (ResultFlag, status, Comment) goes to the listener. */
public class NursaryVisitAPI {
    public interface NursaryVisitListener {
        void onNursaryUpload(String response);
    }

    private final NursaryVisitListener listener;

    public NursaryVisitAPI(Context context, NursaryVisitListener listener) {
        this.listener = listener;
    }

    public void UploadNursaryVisit(JsonObject body) {
        new JsonPostTask("api/Nursery/UploadNurseryVisit", body, new AsyncResponse() {
            @Override
            public void processFinish(String output) {
                listener.onNursaryUpload(output);
            }
        }).execute();
    }
}
