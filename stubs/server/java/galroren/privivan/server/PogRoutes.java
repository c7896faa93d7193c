// Stand-in for the app's back-end server, which is not here: its POG stock routes.
package galroren.privivan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server stand-in's routes for POG (form posts to MDOService, told apart by their Type).
 * Uploads (MDO_RetailerPOGData, MDO_VegRetailerCompetitorPOGData, MDO_POGData) carry Base64 JSON
 * Table1..Table9 (the app's nine POG tables); each is stored under "POG", oldest first.
 * Loads (UpdatedPOG action 2 and 4, VegUpdatedPOG action 6) answer the stock last uploaded for the
 * retailer (distcode = its mobile number) or distributor (distcode = DistrCode) and crop, as
 * Table1 rows with the "True" marker; the retailer load lists every product of the crop
 * (data/pog.json), with its stock where one was uploaded.
 */
class PogRoutes implements StubServer.Routes {
    static final String KIND = "POG";

    @Override
    public String handle(StubServer.Request request) throws Exception {
        String type = request.param("Type");
        if (!request.is("MDOService")) {
            return null;
        }
        switch (type) {
            case "MDO_RetailerPOGData":
            case "MDO_VegRetailerCompetitorPOGData":
            case "MDO_POGData":
                return upload(request, type);
            case "UpdatedPOG":
            case "VegUpdatedPOG":
                return load(request);
            default:
                return null;
        }
    }

    private String upload(StubServer.Request request, String type) {
        JsonObject upload;
        try {
            String json = new String(Base64.getMimeDecoder().decode(request.param("encodedData")), StandardCharsets.UTF_8);
            upload = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return "False: encodedData is not Base64 JSON";
        }
        upload.addProperty("Type", type);
        for (String field : new String[]{"RetailerType", "compcode", "TBMCode"}) {
            if (request.params.containsKey(field)) {
                upload.addProperty(field, request.param(field));
            }
        }
        StubServer.store(KIND, upload);
        JsonObject reply = new JsonObject();
        reply.addProperty("Result", "True");
        reply.addProperty("Comment", "POG data stored");
        return reply.toString();
    }

    private String load(StubServer.Request request) throws Exception {
        String crop = request.param("Crop_Code");
        String party = request.param("distcode");
        JsonArray table1 = new JsonArray();
        switch (request.param("action")) {
            case "2":
                Map<String, JsonObject> stock = new LinkedHashMap<>();
                for (JsonElement row : lastUploaded("Table1", "RetailerMobileno", party, crop)) {
                    stock.put(row.getAsJsonObject().get("ProductCode").getAsString(), row.getAsJsonObject());
                }
                for (JsonElement product : StubServer.rowsWhere(StubServer.data("pog").getAsJsonArray("products"), "Crop_Code", crop)) {
                    JsonObject p = product.getAsJsonObject();
                    table1.add(retailerRow(p.get("ProductName").getAsString(), p.get("Prod_Code").getAsString(),
                            stock.remove(p.get("Prod_Code").getAsString())));
                }
                for (JsonObject row : stock.values()) {
                    table1.add(retailerRow(text(row, "ProductName"), text(row, "ProductCode"), row));
                }
                break;
            case "4":
                for (JsonElement row : lastUploaded("Table6", "DistrCode", party, crop)) {
                    table1.add(competitorRow(row.getAsJsonObject(), "placementstock"));
                }
                break;
            case "6":
                for (JsonElement row : lastUploaded("Table3", "RetailerMobileno", party, crop)) {
                    table1.add(competitorRow(row.getAsJsonObject(), "SoldStock"));
                }
                break;
            default:
                return "False: unknown action " + request.param("action");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Result", "True");
        reply.add("Table1", table1);
        return reply.toString();
    }

    /** The rows of the newest upload that holds any row of this table for the party and crop. */
    private static JsonArray lastUploaded(String table, String partyField, String party, String crop) {
        List<JsonElement> uploads = StubServer.stored(KIND);
        for (int i = uploads.size() - 1; i >= 0; i--) {
            JsonElement rows = uploads.get(i).getAsJsonObject().get(table);
            if (rows != null && rows.isJsonArray()) {
                JsonArray found = StubServer.rowsWhere(StubServer.rowsWhere(rows.getAsJsonArray(), partyField, party), "CropCode", crop);
                if (found.size() > 0) {
                    return found;
                }
            }
        }
        return new JsonArray();
    }

    private static JsonObject retailerRow(String name, String code, JsonObject stock) {
        JsonObject row = new JsonObject();
        row.addProperty("ProductName", name);
        row.addProperty("Prod_Code", code);
        for (String field : new String[]{"RecStock", "ShiftStock", "SoldStock", "NetStock", "BalStock"}) {
            row.addProperty(field, stock == null ? "" : text(stock, field));
        }
        row.addProperty("stockDate", stock == null ? "" : text(stock, "CrDate"));
        return row;
    }

    private static JsonObject competitorRow(JsonObject stock, String movedField) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"CompanyName", "RecStock", movedField, "BalStock"}) {
            row.addProperty(field, text(stock, field));
        }
        return row;
    }

    private static String text(JsonObject row, String field) {
        JsonElement cell = row.get(field);
        return cell == null || cell.isJsonNull() ? "" : cell.getAsString();
    }
}
