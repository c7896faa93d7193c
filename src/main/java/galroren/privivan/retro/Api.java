/*
 * Declares the POST endpoints that Retrofit turns into Call objects; each takes a Gson JsonObject
 * as the request body, and Gson converts the JSON reply into nested model classes of the two
 * dashboard activities.
 */
package galroren.privivan.retro;

import com.google.gson.JsonObject;

import java.util.List;

import galroren.privivan.MandiDashboardActivity;
import galroren.privivan.NurseryDashboardActivity;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The server's JSON endpoints. */
public interface Api {
    @POST("api/Mandi/GetMandiMeetingData")
    Call<MandiDashboardActivity.APIModel> getMandiMeetingData(@Body JsonObject body);

    @POST("api/Nursery/GetNurseryTaggedMaster")
    Call<List<NurseryDashboardActivity.Root>> GetNurseryTaggedMaster(@Body JsonObject body);

    @POST("api/Nursery/GetNurseryVisitMaster")
    Call<NurseryDashboardActivity.RootVisit> GetNurseryVisitMaster(@Body JsonObject body);
}
