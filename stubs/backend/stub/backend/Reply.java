// Stand-in for the app's backend: a reply that is not a plain JSON object of HTTP 200.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;

/**
 * A reply with its own HTTP status or content type (an image, a file, a 404). Handlers return a
 * {@link Json} for the usual HTTP 200 JSON reply and a Reply for anything else.
 */
public final class Reply {

    /** Writes nulls too, as the app tells a null field ("tax": null) from a missing one. */
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final int status;
    final String contentType;
    final byte[] body;

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(int status, Object value) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    public static Reply notFound(String what) {
        return json(404, Json.error(404, "Not found: " + what));
    }
}
