// Stand-in for the app's back-end server, which is not here: its wall-painting ads routes.
package galroren.privivan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The server stand-in's routes for Ads: the wall-painting ads of ads.json for a filter, with the
 * approvals received so far applied, and the approval of one ad (kept with its photo).
 */
class AdsRoutes implements StubServer.Routes {
    static final String APPROVALS = "ads-approval";
    private static final Map<String, String> FILTERS = Map.of(
            "GetByState", "StateName", "GetByDistrict", "DistrictName", "GetByTaluka", "TalukaName");

    @Override
    public String handle(StubServer.Request request) throws Exception {
        if (request.is("api/PrivivanAds/GetWallPaintingList")) {
            return list(request.json().getAsJsonObject());
        }
        if (request.is("api/PrivivanAds/UpdateWallPaintingStatus")) {
            return approve(request.json().getAsJsonObject());
        }
        return null;
    }

    private String list(JsonObject filter) throws Exception {
        JsonObject reply = new JsonObject();
        String field = FILTERS.get(filter.get("FilterOption").getAsString());
        if (field == null) {
            reply.addProperty("success", "false");
            reply.addProperty("message", "Unknown FilterOption");
            reply.add("jsondata", new JsonArray());
            return reply.toString();
        }
        JsonArray rows = new JsonArray();
        for (JsonElement row : StubServer.rowsWhere(ads(), field, filter.get("FilterValue").getAsString())) {
            JsonObject ad = row.getAsJsonObject().deepCopy();
            for (JsonElement stored : StubServer.stored(APPROVALS)) {
                JsonObject approval = stored.getAsJsonObject();
                if (approval.get("WallPaintingId").getAsInt() == ad.get("WallPaintingId").getAsInt()) {
                    for (String key : new String[]{"ApprovalStatus", "ApprovalRemark", "ApprovalDt", "ModifiedBy"}) {
                        ad.add(key, approval.get(key));
                    }
                    ad.add("ModifiedDt", approval.get("ApprovalDt"));
                    if (approval.has("SavedFile")) {
                        ad.add("ApproveUploadFile", approval.get("SavedFile"));
                    }
                }
            }
            rows.add(ad);
        }
        reply.addProperty("success", "true");
        reply.addProperty("message", rows.size() + " wall paintings");
        reply.add("jsondata", rows);
        return reply.toString();
    }

    private String approve(JsonObject approval) throws Exception {
        int id = approval.get("WallPaintingId").getAsInt();
        if (StubServer.rowsWhere(ads(), "WallPaintingId", String.valueOf(id)).size() == 0) {
            return StubServer.uploadReply(false, "No wall painting " + id);
        }
        JsonElement photo = approval.get("ApproveUploadFile");
        if (photo != null && !photo.isJsonNull() && !photo.getAsString().isEmpty()) {
            approval.addProperty("SavedFile", "approval_" + id + "_" + StubServer.stored(APPROVALS).size() + ".jpg");
        }
        StubServer.store(APPROVALS, approval);
        return StubServer.uploadReply(true, "Status updated to " + approval.get("ApprovalStatus").getAsString());
    }

    private static JsonArray ads() throws Exception {
        return StubServer.data("ads").getAsJsonArray("ads");
    }
}
