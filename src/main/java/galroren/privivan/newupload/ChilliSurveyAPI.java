package galroren.privivan.newupload;

import android.content.Context;

import com.google.gson.JsonObject;

/** Uploads chilli surveys; the server's reply (ResultFlag, status, Comment) goes to the listener. */
public class ChilliSurveyAPI {
    public interface ChilliSurveyListener {
        void onChilliSurveyUpload(String response);
    }

    private final ChilliSurveyListener listener;

    public ChilliSurveyAPI(Context context, ChilliSurveyListener listener) {
        this.listener = listener;
    }

    public void UploadChilliSurvey(JsonObject body) {
        new JsonPostTask("api/ChilliSurvey/UploadChilliSurvey", body, listener::onChilliSurveyUpload).execute();
    }

    public void UploadChilliDASSurvey(JsonObject body) {
        new JsonPostTask("api/ChilliSurvey/UploadChilliDASSurvey", body, listener::onChilliSurveyUpload).execute();
    }
}
