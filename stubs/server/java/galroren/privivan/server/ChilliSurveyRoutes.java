// Stand-in for the app's back-end server, which is not here: its chilli survey upload route.
package galroren.privivan.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The server stand-in's routes for ChilliSurvey: UploadChilliSurvey stores each survey of
 * chilliSurveyModels, with its chilliSurveyHybridModels, under the kind "ChilliSurvey".
 */
class ChilliSurveyRoutes implements StubServer.Routes {
    @Override
    public String handle(StubServer.Request request) throws Exception {
        if (!request.is("api/ChilliSurvey/UploadChilliSurvey")) {
            return null;
        }
        JsonObject body;
        try {
            body = request.json().getAsJsonObject();
        } catch (RuntimeException e) {
            return StubServer.uploadReply(false, "Invalid request body.");
        }
        if (!body.has("chilliSurveyModels") || !body.get("chilliSurveyModels").isJsonArray()) {
            return StubServer.uploadReply(false, "chilliSurveyModels missing.");
        }
        for (JsonElement survey : body.getAsJsonArray("chilliSurveyModels")) {
            if (!survey.isJsonObject() || !survey.getAsJsonObject().has("chilliSurveyHybridModels")) {
                return StubServer.uploadReply(false, "A survey without chilliSurveyHybridModels.");
            }
        }
        int count = 0;
        for (JsonElement survey : body.getAsJsonArray("chilliSurveyModels")) {
            StubServer.store("ChilliSurvey", survey);
            count++;
        }
        return StubServer.uploadReply(true, count + " chilli survey(s) uploaded successfully.");
    }
}
