package galroren.privivan.retro;

import com.google.gson.JsonObject;

import galroren.privivan.MandiDashboardActivity;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The server's JSON endpoints. */
public interface Api {
    @POST("api/Mandi/GetMandiMeetingData")
    Call<MandiDashboardActivity.APIModel> getMandiMeetingData(@Body JsonObject body);
}
