/*
 * Lazily builds one Retrofit service for the Api endpoints and returns that same one afterwards,
 * with Gson conversion and main-thread callbacks.
 */
package galroren.privivan.retro;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import galroren.privivan.app.Constants;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The Retrofit client of the server's JSON API. */
public class RetrofitClient {
    private static RetrofitClient instance;
    private final Api myApi;

    private RetrofitClient() {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        // Retrofit resolves the relative endpoint paths in Api against Constants.BASE_URL and
        // rejects a base URL whose path does not end in a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                // Replies go to the main thread, as Retrofit does on a device, on any runtime.
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainThread.post(command);
                    }
                })
                .build();
        myApi = retrofit.create(Api.class);
    }

    /**
     * Synchronized so that two threads calling at once cannot both see null and build two clients.
     */
    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public Api getMyApi() {
        return myApi;
    }
}
