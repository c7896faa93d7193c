// Stand-in for the app's back-end server, which is not here: the download routes of DownloadMasterdataRBM.
package galroren.privivan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The server stand-in's routes for the downloads of DownloadMasterdataRBM: the form posts to
 * MDOService (master data, demo plots, coupon data) and the HDPS JSON download, each answered
 * from stubs/server/data/master.json for the user that the request names.
 */
class MasterDataRoutes implements StubServer.Routes {
    private static final String[] MASTER_TABLES = {"Table", "Table1", "Table2", "Table3", "Table4", "Table5", "Table6",
            "Table7", "Table8", "Table9", "Table10", "Table11", "Table12"};

    @Override
    public String handle(StubServer.Request request) throws Exception {
        if (request.is("/MDOService")) {
            switch (request.param("Type")) {
                case "MDOVerify_user":
                    return tables(request.param("username"), "master", MASTER_TABLES).toString();
                case "MDOMyplotDataDownload":
                    return tables(request.param("userCode"), "demoplot", "Table", "Table1", "Table2").toString();
                case "mdo_couponSchemeDownloadAndUpload":
                    if ("5".equals(request.param("action"))) {
                        // The user's coupon amounts paid and still to pay; the app reads them when the reply says "True".
                        JsonObject amounts = tables(request.param("userCode"), "couponpayment", "Table");
                        amounts.addProperty("status", "True");
                        return amounts.toString();
                    }
                    if (!"1".equals(request.param("action"))) {
                        return null;
                    }
                    JsonObject coupons = tables(request.param("userCode"), "coupon", "Table", "Table1", "Table2", "Table4");
                    // The app keeps the upload-check rows only when the reply says "updateTrue".
                    coupons.addProperty("status", coupons.getAsJsonArray("Table2").size() > 0 ? "updateTrue" : "updateFalse");
                    return coupons.toString();
                default:
                    return null;
            }
        }
        if (request.is("/api/hdps/DownloadMaster")) {
            JsonElement user = request.json().getAsJsonObject().getAsJsonObject("Table").get("userId");
            JsonObject hdps = tables(user == null || user.isJsonNull() ? "" : user.getAsString(), "hdps", "Table1", "Table2");
            hdps.addProperty("success", true);
            return hdps.toString();
        }
        return null;
    }

    /** The named tables of the user's data set; a user without data gets empty tables. */
    private static JsonObject tables(String user, String set, String... names) throws Exception {
        JsonObject users = StubServer.data("master").getAsJsonObject("users");
        JsonObject own = users.has(user.trim()) && users.getAsJsonObject(user.trim()).has(set)
                ? users.getAsJsonObject(user.trim()).getAsJsonObject(set) : new JsonObject();
        JsonObject reply = new JsonObject();
        for (String name : names) {
            reply.add(name, own.has(name) ? own.getAsJsonArray(name).deepCopy() : new JsonArray());
        }
        return reply;
    }
}
