// Stand-in for the app's backend: the HTTP server, on loopback only.
package stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The app's backend, stood in for by a small server on the JDK's own HTTP server. It listens on
 * 127.0.0.1 only and answers the endpoints of com.app.interfaces.ApiInterface that its areas
 * serve (every class of this package that implements {@link Area}), from what it keeps in
 * {@link BackendData}. The app finds it through the system property pogo91.api.url.
 * <p>
 * Requests are handled one at a time. A route that is not open needs "Authorization: Token key"
 * with a key the backend gave out; otherwise it answers {"detail": "Invalid token."} (HTTP 200, so
 * the app's own checks of "detail" see it). An endpoint no area serves answers HTTP 404 and is
 * printed, so a missing one shows up. With -Dbackend.log=true every request is printed.
 */
public final class BackendServer {

    private static final String PACKAGE = "stub.backend";

    private final HttpServer server;
    private final BackendData data;
    private final Routes routes = new Routes();
    private final boolean log = Boolean.getBoolean("backend.log");

    private BackendServer(HttpServer server, BackendData data) {
        this.server = server;
        this.data = data;
        // The root answers too: the app asks it whether the server is there at all.
        routes.get("/", request -> Json.ok("Backend stand-in")).open();
        for (Area area : findAreas()) {
            area.register(routes, data);
        }
        server.createContext("/", this::handle);
    }

    /**
     * Starts a backend on 127.0.0.1 with nothing kept yet; port 0 takes a free port.
     */
    public static BackendServer start(int port) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer backend = new BackendServer(httpServer, new BackendData());
        httpServer.start();
        return backend;
    }

    /** "http://127.0.0.1:port/", the value for the system property pogo91.api.url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** What the backend keeps, e.g. for a run or test that sets up a store before the app starts. */
    public BackendData data() {
        return data;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Runs the backend on its own until the process is stopped: {@code java stub.backend.BackendServer
     * [port]}, or the port in the system property backend.port; 8091 by default, the app's
     * default address.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8091);
        BackendServer backend = start(port);
        System.out.println("Backend stand-in listening on " + backend.baseUrl() + " (" + backend.routes.size() + " endpoints)");
    }

    // ------------------------------------------------------------------ requests

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        try {
            Request request = new Request(method, URLDecoder.decode(path, "UTF-8"), exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders(), readAll(exchange.getRequestBody()), baseUrl());
            reply = dispatch(request);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, Json.error(500, "Backend stand-in failed: " + e));
        }
        if (log || reply.status == 404) {
            System.out.println("[backend] " + method + " " + exchange.getRequestURI() + " -> " + reply.status
                    + (reply.status == 404 ? " (not served)" : ""));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        // A HEAD request (the app's "is the server there" check) gets the status without a body.
        boolean body = reply.body.length > 0 && !method.equalsIgnoreCase("HEAD");
        exchange.sendResponseHeaders(reply.status, body ? reply.body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body) {
                out.write(reply.body);
            }
        }
    }

    private Reply dispatch(Request request) throws Exception {
        // HEAD is GET without the body.
        String method = request.method().equals("HEAD") ? "GET" : request.method();
        Routes.Route route = routes.find(method, request.path());
        if (route == null) {
            if (routes.hasPath(request.path())) {
                return Reply.json(405, Json.error(405, "Method \"" + request.method() + "\" not allowed."));
            }
            return Reply.notFound(request.method() + " /" + request.path() + "/");
        }
        synchronized (data) {
            if (!route.open) {
                String token = request.token();
                if (token == null) {
                    return Reply.json(200, Json.detail("Authentication credentials were not provided."));
                }
                BackendData.User user = data.userByToken(token);
                if (user == null || data.store(user.storeId) == null) {
                    return Reply.json(200, Json.detail("Invalid token."));
                }
                request.user = user;
                request.store = data.store(user.storeId);
            }
            Object result = route.handler.handle(request);
            if (result instanceof Reply) {
                return (Reply) result;
            }
            return Reply.json(200, result == null ? Json.ok("") : result);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ areas

    /**
     * Every class of this package that implements Area, made with its no-argument constructor,
     * in the order of their names (so a run registers them the same way each time).
     */
    static List<Area> findAreas() {
        List<String> names = new ArrayList<>();
        try {
            ClassLoader loader = BackendServer.class.getClassLoader();
            Enumeration<URL> folders = loader.getResources(PACKAGE.replace('.', '/'));
            while (folders.hasMoreElements()) {
                URL folder = folders.nextElement();
                if (folder.getProtocol().equals("file")) {
                    File[] files = new File(folder.toURI()).listFiles();
                    if (files != null) {
                        for (File file : files) {
                            addClassName(names, file.getName());
                        }
                    }
                } else if (folder.getProtocol().equals("jar")) {
                    try (JarFile jar = ((JarURLConnection) folder.openConnection()).getJarFile()) {
                        Enumeration<JarEntry> entries = jar.entries();
                        String prefix = PACKAGE.replace('.', '/') + "/";
                        while (entries.hasMoreElements()) {
                            String entry = entries.nextElement().getName();
                            if (entry.startsWith(prefix) && entry.indexOf('/', prefix.length()) < 0) {
                                addClassName(names, entry.substring(prefix.length()));
                            }
                        }
                    }
                }
            }
            names.sort(String::compareTo);
            List<Area> areas = new ArrayList<>();
            for (String name : names) {
                Class<?> type = Class.forName(PACKAGE + "." + name, true, loader);
                if (Area.class.isAssignableFrom(type) && !type.isInterface() && !Modifier.isAbstract(type.getModifiers())) {
                    areas.add((Area) type.getDeclaredConstructor().newInstance());
                }
            }
            return areas;
        } catch (Exception e) {
            throw new IllegalStateException("cannot list the backend's areas", e);
        }
    }

    private static void addClassName(List<String> names, String fileName) {
        if (fileName.endsWith(".class") && !fileName.contains("$")) {
            String name = fileName.substring(0, fileName.length() - ".class".length());
            if (!names.contains(name)) {
                names.add(name);
            }
        }
    }
}
