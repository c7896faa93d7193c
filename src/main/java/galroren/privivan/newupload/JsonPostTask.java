/*
 * Runs one HTTP POST on a background thread and hands the reply text to onReply on the main
 * thread, through AsyncTask's doInBackground and onPostExecute.
 */
package galroren.privivan.newupload;

import android.os.AsyncTask;

import com.google.gson.JsonObject;

import org.json.JSONObject;

import galroren.privivan.app.Constants;
import galroren.privivan.app.HttpUtils;
import galroren.privivan.helper.AsyncResponse;

/** Posts a JSON body to an endpoint of the server in the background; the reply text goes to onReply. */
class JsonPostTask extends AsyncTask<Void, Void, String> {
    private final String url;
    private final JsonObject body;
    private final AsyncResponse onReply;

    JsonPostTask(String endpoint, JsonObject body, AsyncResponse onReply) {
        this.url = Constants.BASE_URL + endpoint;
        this.body = body;
        this.onReply = onReply;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            return HttpUtils.POSTJSON(url, new JSONObject(body.toString()), "");
        } catch (Exception e) {
            // Any failure, including the conversion of the body, comes back as the exception's
            // text, so onReply then receives input that is not a server reply.
            return e.toString();
        }
    }

    @Override
    protected void onPostExecute(String reply) {
        onReply.processFinish(reply);
    }
}
