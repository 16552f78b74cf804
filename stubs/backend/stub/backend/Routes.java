// Stand-in for the app's backend: routing of requests by method and path.
package stub.backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The backend's routing table. A route is found by its method and its path; the path is compared
 * without its leading and trailing "/", so "/api/store/register/", "api/store/register" and
 * "/api/store/register" are one route (the app's paths come with and without them). Routes need a
 * valid "Authorization: Token ..." header unless they are marked {@link Route#open()}. A segment
 * written "{name}" in a route's path matches any one segment (the handler reads it from
 * {@link Request#path()}).
 */
public final class Routes {

    /** What a route does with a request: a {@link Json} object, a {@link Reply}, or any other
     * value Gson can write. */
    @FunctionalInterface
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** One registered endpoint. */
    public static final class Route {
        final String method;
        final String path;
        final Handler handler;
        boolean open;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }

        /** The endpoint answers without a token (OTP, registration, business types, ...). */
        public Route open() {
            open = true;
            return this;
        }
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();

    public Route get(String path, Handler handler) {
        return add("GET", path, handler);
    }

    public Route post(String path, Handler handler) {
        return add("POST", path, handler);
    }

    public Route put(String path, Handler handler) {
        return add("PUT", path, handler);
    }

    public Route delete(String path, Handler handler) {
        return add("DELETE", path, handler);
    }

    public Route patch(String path, Handler handler) {
        return add("PATCH", path, handler);
    }

    private Route add(String method, String path, Handler handler) {
        String key = key(method, path);
        if (routes.containsKey(key)) {
            // Two areas answering one endpoint would silently shadow each other.
            throw new IllegalStateException("route registered twice: " + method + " " + path);
        }
        Route route = new Route(method, normalize(path), handler);
        routes.put(key, route);
        return route;
    }

    Route find(String method, String path) {
        Route route = routes.get(key(method, path));
        if (route == null) {
            String normalized = normalize(path);
            for (Route candidate : routes.values()) {
                if (candidate.method.equals(method.toUpperCase()) && matches(candidate.path, normalized)) {
                    return candidate;
                }
            }
        }
        return route;
    }

    boolean hasPath(String path) {
        String normalized = normalize(path);
        for (Route route : routes.values()) {
            if (route.path.equals(normalized) || matches(route.path, normalized)) {
                return true;
            }
        }
        return false;
    }

    /** True when the route's path has "{name}" segments and path fits it segment by segment. */
    private static boolean matches(String pattern, String path) {
        if (!pattern.contains("{")) {
            return false;
        }
        String[] wanted = pattern.split("/");
        String[] given = path.split("/");
        if (wanted.length != given.length) {
            return false;
        }
        for (int i = 0; i < wanted.length; i++) {
            boolean any = wanted[i].startsWith("{") && wanted[i].endsWith("}") && !given[i].isEmpty();
            if (!any && !wanted[i].equals(given[i])) {
                return false;
            }
        }
        return true;
    }

    int size() {
        return routes.size();
    }

    private static String key(String method, String path) {
        return method.toUpperCase() + " " + normalize(path);
    }

    /** "/api//store/register/" and "api/store/register" both give "api/store/register". */
    static String normalize(String path) {
        String p = path == null ? "" : path.trim();
        p = p.replaceAll("/{2,}", "/");
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }
}
