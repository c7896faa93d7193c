// Stand-in for the app's back-end server, which is not here: its chilli DAS survey upload route.
package galroren.privivan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/** The server stand-in's routes for Das: the chilli DAS survey upload. */
class DasRoutes implements StubServer.Routes {
    static final String KIND = "ChilliDASSurvey";

    @Override
    public String handle(StubServer.Request request) throws Exception {
        if (!request.is("api/ChilliSurvey/UploadChilliDASSurvey")) {
            return null;
        }
        JsonArray surveys;
        try {
            JsonElement surveysElement = request.json().getAsJsonObject().get("chilliSurveyModel");
            surveys = surveysElement == null ? new JsonArray() : surveysElement.getAsJsonArray();
        } catch (RuntimeException e) {
            return StubServer.uploadReply(false, "Malformed survey upload");
        }
        if (surveys.isEmpty()) {
            return StubServer.uploadReply(false, "No survey to upload");
        }
        for (JsonElement survey : surveys) {
            if (!survey.isJsonObject() || !survey.getAsJsonObject().has("FarmerName")) {
                return StubServer.uploadReply(false, "Malformed survey upload");
            }
        }
        for (JsonElement survey : surveys) {
            StubServer.store(KIND, survey);
        }
        return StubServer.uploadReply(true, surveys.size() + " survey(s) uploaded");
    }
}
