// Stand-in for the app's backend: one request, with its query, form, multipart and JSON fields read.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A request as the handlers see it: the method, the path (without leading and trailing "/"), the
 * fields of the query string and of the body (form-urlencoded, multipart with its file parts, or a
 * JSON object), the headers, and for routes that need one the user and store its token belongs to.
 * A body field wins over a query field of the same name.
 */
public final class Request {

    /** An uploaded file of a multipart body. */
    public static final class FilePart {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        FilePart(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final String method;
    private final String path;
    private final Map<String, List<String>> headers;
    private final Map<String, String> query = new LinkedHashMap<>();
    private final Map<String, String> body = new LinkedHashMap<>();
    private final Map<String, FilePart> files = new LinkedHashMap<>();
    private Map<String, Object> json = Collections.emptyMap();
    private final String baseUrl;
    BackendData.User user;
    BackendData.Store store;

    Request(String method, String rawPath, String rawQuery, Map<String, List<String>> headers, byte[] content, String baseUrl) {
        this.method = method.toUpperCase(Locale.ROOT);
        this.path = Routes.normalize(rawPath);
        this.headers = headers;
        this.baseUrl = baseUrl;
        parseUrlEncoded(rawQuery, query);
        parseBody(content);
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    /** The server's own root, e.g. "http://127.0.0.1:8091/", for links in replies. */
    public String baseUrl() {
        return baseUrl;
    }

    /** The value of a query or body field; null when it was not sent. */
    public String param(String name) {
        if (body.containsKey(name)) {
            return body.get(name);
        }
        if (query.containsKey(name)) {
            return query.get(name);
        }
        Object value = json.get(name);
        return value == null ? null : jsonText(value);
    }

    /** The value of a field, trimmed; "" when it was not sent. */
    public String text(String name) {
        String value = param(name);
        return value == null ? "" : value.trim();
    }

    public boolean has(String name) {
        return param(name) != null;
    }

    /** A whole-number field; fallback when it is missing or not a number. */
    public int integer(String name, int fallback) {
        try {
            return (int) Math.round(Double.parseDouble(text(name)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A decimal field; fallback when it is missing or not a number. */
    public double decimal(String name, double fallback) {
        try {
            return Double.parseDouble(text(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** "1", "true", "yes" and "on" are true. */
    public boolean flag(String name) {
        String value = text(name).toLowerCase(Locale.ROOT);
        return value.equals("1") || value.equals("true") || value.equals("yes") || value.equals("on");
    }

    /** Every query and body field (body fields over query fields). */
    public Map<String, String> params() {
        Map<String, String> all = new LinkedHashMap<>(query);
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            all.put(entry.getKey(), jsonText(entry.getValue()));
        }
        all.putAll(body);
        return all;
    }

    /** The parsed JSON body, empty when the body was not a JSON object. */
    public Map<String, Object> json() {
        return json;
    }

    public FilePart file(String field) {
        return files.get(field);
    }

    public Map<String, FilePart> files() {
        return files;
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(name) && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }

    /** The user the request's token belongs to; set for every route that is not open. */
    public BackendData.User user() {
        return user;
    }

    /** The store of {@link #user()}. */
    public BackendData.Store store() {
        return store;
    }

    /** The key of an "Authorization: Token key" header, or null. */
    String token() {
        String authorization = header("Authorization");
        if (authorization == null) {
            return null;
        }
        authorization = authorization.trim();
        if (authorization.regionMatches(true, 0, "Token ", 0, 6)) {
            return authorization.substring(6).trim();
        }
        return null;
    }

    private static String jsonText(Object value) {
        if (value instanceof String) {
            return (String) value;
        }
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value instanceof Map || value instanceof List ? new Gson().toJson(value) : String.valueOf(value);
    }

    private void parseBody(byte[] content) {
        if (content == null || content.length == 0) {
            return;
        }
        String contentType = header("Content-Type");
        String type = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/")) {
            String boundary = attribute(contentType, "boundary");
            if (boundary != null) {
                parseMultipart(content, boundary);
            }
        } else if (type.startsWith("application/json")) {
            try {
                @SuppressWarnings("unchecked")
                Map<String, Object> parsed = new Gson().fromJson(new String(content, StandardCharsets.UTF_8), Map.class);
                if (parsed != null) {
                    json = parsed;
                }
            } catch (JsonSyntaxException | ClassCastException e) {
                json = Collections.emptyMap();
            }
        } else {
            parseUrlEncoded(new String(content, StandardCharsets.UTF_8), body);
        }
    }

    private static void parseUrlEncoded(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(name), decode(value));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /** The value of name=value (quoted or not) in a header such as Content-Type or Content-Disposition. */
    private static String attribute(String header, String name) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(name)) {
                String value = p.substring(eq + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    /**
     * Parts are separated by "--boundary"; each has its headers, an empty line, and its content,
     * which ends with the CRLF before the next separator. A part with a filename is a file.
     */
    private void parseMultipart(byte[] content, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(content, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < content.length && content[partStart] == '-' && content[partStart + 1] == '-') {
                break;
            }
            partStart = skipLineBreak(content, partStart);
            int next = indexOf(content, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int partEnd = next;
            if (partEnd >= 2 && content[partEnd - 2] == '\r' && content[partEnd - 1] == '\n') {
                partEnd -= 2;
            }
            readPart(content, partStart, partEnd);
            start = next;
        }
    }

    private void readPart(byte[] content, int from, int to) {
        byte[] separator = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int headerEnd = indexOf(content, separator, from);
        if (headerEnd < 0 || headerEnd > to) {
            return;
        }
        String headerText = new String(content, from, headerEnd - from, StandardCharsets.UTF_8);
        String disposition = null;
        String partType = null;
        for (String line : headerText.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String headerName = line.substring(0, colon).trim();
            String value = line.substring(colon + 1).trim();
            if (headerName.equalsIgnoreCase("Content-Disposition")) {
                disposition = value;
            } else if (headerName.equalsIgnoreCase("Content-Type")) {
                partType = value;
            }
        }
        if (disposition == null) {
            return;
        }
        String name = attribute(disposition, "name");
        if (name == null) {
            return;
        }
        int dataStart = headerEnd + separator.length;
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(content, dataStart, Math.max(0, to - dataStart));
        String fileName = attribute(disposition, "filename");
        if (fileName != null) {
            files.put(name, new FilePart(name, fileName, partType, data.toByteArray()));
        } else {
            body.put(name, new String(data.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    private static int skipLineBreak(byte[] content, int at) {
        if (at + 1 < content.length && content[at] == '\r' && content[at + 1] == '\n') {
            return at + 2;
        }
        return at;
    }

    private static int indexOf(byte[] content, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= content.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (content[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
