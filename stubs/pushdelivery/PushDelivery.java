/*
 * Stand-in for the push delivery service (FCM in the original): instead of messages pushed to the
 * device, it fetches the news messages that the local server stand-in holds (GET <base>push/news,
 * the {code, message, data:[{title, contentURL, receivedTime}]} envelope) and hands each one the
 * receiver has not seen yet to the receiver.
 */
package pushdelivery;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class PushDelivery {

    /** Gets the messages. */
    public interface Receiver {
        /** receivedTime in ms; returns nothing, duplicates are the receiver's to skip. */
        void onMessageReceived(String title, String contentUrl, long receivedTime);
    }

    private PushDelivery() {
    }

    /** Delivers every message the server holds; false when the server could not be reached. */
    public static boolean deliver(String baseUrl, Receiver receiver) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(baseUrl + "push/news").build();
        try {
            Response response = client.newCall(request).execute();
            try {
                if (!response.isSuccessful() || response.body() == null) {
                    return false;
                }
                JsonObject reply = new JsonParser().parse(response.body().string()).getAsJsonObject();
                if (!reply.has("data") || !reply.get("data").isJsonArray()) {
                    return false;
                }
                for (JsonElement e : reply.getAsJsonArray("data")) {
                    JsonObject message = e.getAsJsonObject();
                    receiver.onMessageReceived(message.get("title").getAsString(),
                            message.get("contentURL").getAsString(),
                            message.has("receivedTime") ? message.get("receivedTime").getAsLong() : System.currentTimeMillis());
                }
                return true;
            } finally {
                response.close();
            }
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
