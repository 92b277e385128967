package json;

import com.google.gson.Gson;

/**
 * One Gson instance shared by every caller. Gson is thread-safe, so the same instance serves the
 * OkHttp threads and the main thread alike.
 */
public abstract class JsonCodec {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
