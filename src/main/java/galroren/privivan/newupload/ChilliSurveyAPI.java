/*
 * Sends chilli survey and chilli DAS survey bodies to two server endpoints, each through its own
 * JsonPostTask. Both upload methods pass the same reply handler, so replies of either kind reach
 * onChilliSurveyUpload as raw text.
 */
package galroren.privivan.newupload;

import android.content.Context;

import com.google.gson.JsonObject;

import galroren.privivan.helper.AsyncResponse;

/** Uploads chilli surveys; the server's reply (ResultFlag, status, Comment) goes to the listener. */
public class ChilliSurveyAPI {
    public interface ChilliSurveyListener {
        void onChilliSurveyUpload(String response);
    }

    private final AsyncResponse onReply;

    public ChilliSurveyAPI(Context context, final ChilliSurveyListener listener) {
        this.onReply = new AsyncResponse() {
            @Override
            public void processFinish(String output) {
                listener.onChilliSurveyUpload(output);
            }
        };
    }

    public void UploadChilliSurvey(JsonObject body) {
        // A new task is built on every call because an AsyncTask instance can be executed only
        // once.
        new JsonPostTask("api/ChilliSurvey/UploadChilliSurvey", body, onReply).execute();
    }

    public void UploadChilliDASSurvey(JsonObject body) {
        new JsonPostTask("api/ChilliSurvey/UploadChilliDASSurvey", body, onReply).execute();
    }
}
