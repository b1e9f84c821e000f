package dl.heart.frames.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a list address for JsonLoadTask.
 */
public class JsonRequester {

    /**
     * Returns the response body as text. Method 1 is GET, the only one JsonLoadTask uses. On any
     * failure the result is "", which JsonLoadTask's JSON parsing then rejects.
     */
    public String request(String url, int method) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                body.append(line).append('\n');
            }
            reader.close();
            connection.disconnect();
            return body.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
