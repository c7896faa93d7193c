/*
 * Sends a JSON POST and returns the reply body as text. readBytes drains any stream and then
 * closes it.
 */
package galroren.privivan.app;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {
    /** Posts body as JSON, with the access token when there is one, and returns the reply text. */
    public static String POSTJSON(String url, JSONObject body, String accessToken) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            if (accessToken != null && !accessToken.isEmpty()) {
                connection.setRequestProperty("Authorization", "Bearer " + accessToken);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // A status below 400 is read from the input stream and any other from the error
            // stream, so a failed request's body still comes back as text.
            return read(connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream());
        } catch (Exception e) {
            // Any exception, from connecting to reading, is returned as its text. Callers get a
            // String either way and must tell a reply from an error by its content.
            return e.toString();
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        return new String(readBytes(in), "UTF-8");
    }

    /** All the bytes of the stream, which is then closed. */
    public static byte[] readBytes(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        // read returns -1 at the end of the stream, which ends the loop. The same 8192-byte chunk
        // is reused for every read.
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return buffer.toByteArray();
    }
}
