// Stand-in for the app's back-end server, which is not here: its nursery routes.
package galroren.privivan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The server stand-in's routes for Nursery: the tagged nurseries of a taluka (from nursery.json, with
 * their last visit), the visit history of a taluka (the file's visits and the uploaded ones), and the
 * visit upload, which stores each visit under a new visit id.
 */
class NurseryRoutes implements StubServer.Routes {
    private static int nextVisitId = 1000;

    @Override
    public String handle(StubServer.Request request) throws Exception {
        if (request.is("api/Nursery/UploadNurseryVisit")) {
            return upload(request.json().getAsJsonObject());
        }
        if (request.is("api/Nursery/GetNurseryTaggedMaster")) {
            return tagged(request.json().getAsJsonObject().get("FilterValue").getAsString()).toString();
        }
        if (request.is("api/Nursery/GetNurseryVisitMaster")) {
            return visitHistory(request.json().getAsJsonObject().get("FilterValue").getAsString()).toString();
        }
        return null;
    }

    private static String upload(JsonObject body) {
        JsonElement visits = body.get("nurseryVisitModels");
        if (visits == null || !visits.isJsonArray() || visits.getAsJsonArray().isEmpty()) {
            return StubServer.uploadReply(false, "No nursery visit received.");
        }
        for (JsonElement element : visits.getAsJsonArray()) {
            JsonObject visit = element.getAsJsonObject().deepCopy();
            synchronized (NurseryRoutes.class) {
                visit.addProperty("NurseryVisitId", nextVisitId++);
            }
            StubServer.store("nurseryVisit", visit);
        }
        return StubServer.uploadReply(true, visits.getAsJsonArray().size() + " nursery visit(s) saved.");
    }

    /** Every visit the server holds, one per reference number (the latest upload wins). */
    private static Map<String, JsonObject> allVisits() throws Exception {
        Map<String, JsonObject> visits = new LinkedHashMap<>();
        for (JsonElement visit : StubServer.data("nursery").getAsJsonArray("visits")) {
            visits.put(text(visit.getAsJsonObject(), "RefrenceNo"), visit.getAsJsonObject());
        }
        for (JsonElement visit : StubServer.stored("nurseryVisit")) {
            visits.put(text(visit.getAsJsonObject(), "RefrenceNo"), visit.getAsJsonObject());
        }
        return visits;
    }

    private static JsonArray tagged(String talukaCode) throws Exception {
        JsonArray nurseries = StubServer.rowsWhere(StubServer.data("nursery").getAsJsonArray("taggedNurseries"), "TalukaCode", talukaCode);
        JsonArray reply = new JsonArray();
        for (JsonElement element : nurseries) {
            JsonObject nursery = element.getAsJsonObject().deepCopy();
            for (JsonObject visit : allVisits().values()) {
                if (text(visit, "NurseryTagId").equals(text(nursery, "NurseryTagId"))
                        && text(visit, "CreatedDt").compareTo(text(nursery, "LastVisitDt")) > 0) {
                    nursery.addProperty("LastVisitDt", text(visit, "CreatedDt"));
                    nursery.addProperty("LastVisited", text(visit, "CreatedBy"));
                }
            }
            reply.add(nursery);
        }
        return reply;
    }

    private static JsonObject visitHistory(String talukaCode) throws Exception {
        JsonArray visits = new JsonArray();
        JsonArray plans = new JsonArray();
        JsonArray products = new JsonArray();
        JsonArray nurseries = StubServer.data("nursery").getAsJsonArray("taggedNurseries");
        int planId = 1;
        int productId = 1;
        for (JsonObject visit : allVisits().values()) {
            if (!text(visit, "TalukaCode").equalsIgnoreCase(talukaCode)) {
                continue;
            }
            JsonArray tag = StubServer.rowsWhere(nurseries, "NurseryTagId", text(visit, "NurseryTagId"));
            JsonObject nursery = tag.isEmpty() ? new JsonObject() : tag.get(0).getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("NurseryVisitId", number(visit, "NurseryVisitId"));
            row.addProperty("NurseryReferenceId", number(visit, "NurseryReferenceId"));
            row.addProperty("NurseryTagId", number(visit, "NurseryTagId"));
            for (String key : new String[]{"FirmName", "OwnerName", "NurseryPlace"}) {
                row.addProperty(key, text(nursery, key));
            }
            for (String key : new String[]{"NurseryName", "StateCode", "StateName", "DistrictCode", "DistrictName", "TalukaCode",
                    "TalukaName", "RefrenceNo", "Coordinates", "Remark", "Info1", "Info2", "Info3", "CreatedDt", "CreatedBy"}) {
                row.addProperty(key, text(visit, key));
            }
            row.addProperty("ActivityDt", text(visit, "CreatedDt"));
            for (String key : new String[]{"UploadPrivivanCollateralImage", "UploadActivityImage", "UploadUserFarmerListImage"}) {
                row.addProperty(key, text(visit, key).isEmpty() ? "" : "NurseryVisit/" + text(visit, "RefrenceNo") + "_" + key + ".jpg");
            }
            row.addProperty("IsCollateralObserved", Boolean.parseBoolean(text(visit, "IsCollateralObserved")));
            row.addProperty("IsNurseryClosed", Boolean.parseBoolean(text(visit, "IsNurseryClosed")));
            visits.add(row);
            JsonArray visitPlans = visit.has("nurseryVisitPlanModels") ? visit.getAsJsonArray("nurseryVisitPlanModels") : new JsonArray();
            for (JsonElement element : visitPlans) {
                JsonObject plan = element.getAsJsonObject();
                JsonObject planRow = new JsonObject();
                planRow.addProperty("NurseryVisitPlanId", String.valueOf(planId++));
                planRow.addProperty("NurseryVisitId", String.valueOf(number(visit, "NurseryVisitId")));
                for (String key : new String[]{"CropNo", "CropCode", "CropName", "NoPlannedSeed", "IsPrivivanProductPlan",
                        "info1", "info2", "isEdit", "isDelete", "CreatedBy"}) {
                    planRow.addProperty(key, text(plan, key));
                }
                planRow.addProperty("RefrenceNo", text(visit, "RefrenceNo"));
                planRow.addProperty("CreatedDt", text(visit, "CreatedDt"));
                plans.add(planRow);
                JsonArray planProducts = plan.has("nurseryVisitProductPlanModels") ? plan.getAsJsonArray("nurseryVisitProductPlanModels") : new JsonArray();
                for (JsonElement productElement : planProducts) {
                    JsonObject product = productElement.getAsJsonObject();
                    JsonObject productRow = new JsonObject();
                    productRow.addProperty("NurseryVisitProductPlanId", String.valueOf(productId++));
                    for (String key : new String[]{"ProductCode", "ProductName", "NoOfSeedlings", "CreatedBy"}) {
                        productRow.addProperty(key, text(product, key));
                    }
                    productRow.addProperty("PKRefrenceNo", text(visit, "RefrenceNo"));
                    productRow.addProperty("CreatedDt", text(visit, "CreatedDt"));
                    products.add(productRow);
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("nurseryVisitobjectModels", visits);
        reply.add("nurseryVisitPlanDownloadModels", plans);
        reply.add("nurseryVisitProductPlanDownloadModels", products);
        return reply;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int number(JsonObject object, String key) {
        try {
            return Integer.parseInt(text(object, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
