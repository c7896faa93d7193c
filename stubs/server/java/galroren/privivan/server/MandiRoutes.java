// Stand-in for the app's back-end server, which is not here: its Mandi-meeting route.
package galroren.privivan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** The server stand-in's routes for Mandi: the Mandi-meeting master of a taluka, from mandi.json. */
class MandiRoutes implements StubServer.Routes {
    @Override
    public String handle(StubServer.Request request) throws Exception {
        if (!request.is("api/Mandi/GetMandiMeetingData")) {
            return null;
        }
        JsonObject filter = request.json().getAsJsonObject();
        JsonObject reply = new JsonObject();
        if (!"GetByTalukaCode".equalsIgnoreCase(filter.get("FilterOption").getAsString())) {
            reply.addProperty("success", "false");
            reply.addProperty("message", "Unknown FilterOption");
            return reply.toString();
        }
        JsonArray rows = StubServer.rowsWhere(StubServer.data("mandi").getAsJsonArray("meetings"),
                "TalukaCode", filter.get("FilterValue").getAsString());
        reply.addProperty("success", "true");
        reply.addProperty("message", rows.size() + " Mandi meetings");
        reply.add("jsondata", rows);
        return reply.toString();
    }
}
