/*
 * Starts one loopback HTTP server for the whole class from a static field initializer, and
 * publishes its URL in the evretec.license.url property before any test runs, because the
 * downloader reads that setting only once, on first use. Tests pick the answer by setting the
 * static replyStatus and replyBody, and check what the SDK posted through received, where the
 * handler records method, content type and body. Authorisation results come back through Outcome,
 * whose latch marks the first callback for paths that finish on other threads. After each test the
 * local check is switched back on and received is emptied; after the class the server stops and
 * the property is cleared.
 */
package com.evretec.smartposapi.authorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.evretec.smartposapi.license.AuthType;
import com.evretec.smartposapi.license.LicenseConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's remote authorizer and its licence file download. The licence service stand-in always
 * refuses, so nothing is ever authorised; the licence server is a loopback server on a free port
 * that the setting evretec.license.url points at.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteAuthorizerTest {

    /** Reply of the licence server: status (0 = drop the connection unanswered) and body. */
    private static volatile int replyStatus = 200;
    /**
     * Volatile because tests write these fields on their own thread while the handler reads them
     * on the server's thread.
     */
    private static volatile String replyBody = "";
    /**
     * Synchronized because the handler adds to it on the server's thread while tests read it on
     * theirs.
     */
    private static final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    /**
     * A static initializer, so the server is up and the property is set when the class loads,
     * before the first test.
     */
    private static final HttpServer licenceServer = startLicenceServer();

    private final Application context = RuntimeEnvironment.getApplication();

    private static HttpServer startLicenceServer() {
        try {
            // Port 0 lets the system choose a free port, and backlog 0 uses the system default;
            // binding to loopback keeps the server local.
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/library/trans", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    received.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                            + " " + read(exchange.getRequestBody()));
                    // Status 0 closes the exchange before any headers are sent, so the client sees
                    // a dropped connection, not an HTTP answer.
                    if (replyStatus == 0) {
                        exchange.close();
                        return;
                    }
                    byte[] body = replyBody.getBytes(StandardCharsets.UTF_8);
                    exchange.sendResponseHeaders(replyStatus, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                }
            });
            server.start();
            // AuthFileDownloader reads the setting once, when it is first used
            System.setProperty("evretec.license.url",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/library/trans");
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @AfterClass
    public static void stopLicenceServer() {
        licenceServer.stop(0);
        System.clearProperty("evretec.license.url");
    }

    @After
    public void reset() {
        // RemoteAuthorizer's enabled switch is static and one test turns it off, so it is switched
        // back on after each test.
        RemoteAuthorizer.setEnabled(true);
        received.clear();
    }

    @Test
    public void everyFunctionIsReportedUnauthorised() {
        Outcome qr = new Outcome();
        RemoteAuthorizer.start(context, AuthType.QRCODE, qr);
        // QRCODE is answered with A5 inside start() itself, before the main looper runs.
        assertEquals("no QR code library on this device", "[A5]", qr.codes.toString());

        Outcome face = new Outcome();
        Outcome idCard = new Outcome();
        Outcome plate = new Outcome();
        RemoteAuthorizer.start(context, AuthType.FACE, face);
        RemoteAuthorizer.start(context, AuthType.ID_CARD, idCard);
        RemoteAuthorizer.start(context, AuthType.PLATE, plate);
        // The other types are answered from the main looper, so nothing is recorded until idle()
        // runs it.
        assertEquals("the licence service answers later", "[]", face.codes.toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[A2]", face.codes.toString());
        assertEquals("[A2]", idCard.codes.toString());
        assertEquals("[A2]", plate.codes.toString());

        // with the local check switched off the request goes straight to the service: refused too
        RemoteAuthorizer.setEnabled(false);
        Outcome unchecked = new Outcome();
        RemoteAuthorizer.start(context, AuthType.FACE, unchecked);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[A2]", unchecked.codes.toString());
        // Neither the checked nor the unchecked path sent anything to the licence server.
        assertTrue("no licence request reaches the licence server", received.isEmpty());
    }

    @Test
    public void licenceFileIsDownloadedFromTheServerTheSettingNames() throws Exception {
        replyStatus = 200;
        replyBody = "{\"code\":\"00\",\"msg\":\"ok\",\"data\":\"LICENCE-FILE\"}";
        final AuthResponse[] answer = new AuthResponse[1];

        AuthRequest request = RemoteAuthorizer.buildRequest("merchant", context, AuthType.FACE);
        // The callback runs before download returns, since answer[0] is read right afterwards
        // without any wait.
        AuthFileDownloader.getInstance().download(request, new AuthFileDownloader.DownloadCallback() {
            @Override
            public void onResult(AuthResponse response) {
                answer[0] = response;
            }
        });

        assertNotNull(answer[0]);
        assertTrue(answer[0].getMessage(), answer[0].isSuccess());
        assertEquals("LICENCE-FILE", answer[0].getData());
        assertEquals(1, received.size());
        String call = received.get(0);
        // The request is a POST with a UTF-8 JSON content type, and the body starts at the first
        // brace.
        assertTrue(call, call.startsWith("POST application/json;charset=UTF-8 {"));
        JSONObject json = new JSONObject(call.substring(call.indexOf('{')));
        // The type field for FACE is the string "3".
        assertEquals("3", json.getString("type"));
        // body is the Base64 of the merchant text; with DEFAULT flags, Android's encoder ends it
        // with a newline, so the expected value is built the same way.
        assertEquals(Base64.encodeToString("merchant".getBytes(), Base64.DEFAULT), json.getString("body"));
        assertEquals("no QR decoder on this device", "0,1,1,1", json.getString("deviceFlags"));
        assertEquals(context.getPackageName(), json.getString("packageName"));
    }

    @Test
    public void downloadReplyWithAnErrorStatusIsAFailure() {
        final List<AuthResponse> answers = new ArrayList<>();
        AuthFileDownloader.DownloadCallback callback = new AuthFileDownloader.DownloadCallback() {
            @Override
            public void onResult(AuthResponse response) {
                answers.add(response);
            }
        };

        // First download: a 503 status with a body that would otherwise succeed.
        replyStatus = 503;
        replyBody = "{\"code\":\"00\",\"data\":\"LICENCE-FILE\"}";
        AuthFileDownloader.getInstance().download(RemoteAuthorizer.buildRequest("merchant", context, AuthType.PLATE), callback);
        // a connection closed without an answer
        replyStatus = 0;
        // Second download: a dropped connection; both calls finish before returning, so both
        // answers are there for the checks below.
        AuthFileDownloader.getInstance().download(RemoteAuthorizer.buildRequest("merchant", context, AuthType.PLATE), callback);

        assertEquals(2, answers.size());
        assertFalse(answers.get(0).isSuccess());
        // An error status gives code A0, a message ending in the status number and no data, even
        // though the body carried some.
        assertEquals("A0", answers.get(0).getCode());
        assertTrue(answers.get(0).getMessage(), answers.get(0).getMessage().endsWith("503"));
        assertEquals(null, answers.get(0).getData());
        assertFalse(answers.get(1).isSuccess());
        // A dropped connection gives code A1.
        assertEquals("A1", answers.get(1).getCode());
    }

    @Test
    public void aDownloadedLicenceFileNeverAuthorises() throws Exception {
        replyStatus = 200;
        replyBody = "{\"code\":\"00\",\"msg\":\"ok\",\"data\":\"LICENCE-FILE\"}";
        Outcome download = new Outcome();

        // the licence service asks for a download: the SDK fetches and saves the licence file,
        // then asks the service again, which still refuses
        new AuthDownloadListener(context, AuthType.FACE, download).onDownloadRequired("merchant");
        assertTrue(download.done.await(10, TimeUnit.SECONDS));
        // After the file is saved, the repeated check ends in A4.
        assertEquals("[A4]", download.codes.toString());
        assertEquals(1, received.size());
        // The file sits at the path LicenseConfig gives for this context.
        File licence = new File(LicenseConfig.getInstance().getLicensePath(context));
        assertTrue("the licence file is saved", licence.isFile());

        Outcome idCard = new Outcome();
        Outcome qr = new Outcome();
        // Even with a licence file present, ID_CARD still ends in A2 and QRCODE in A5.
        RemoteAuthorizer.start(context, AuthType.ID_CARD, idCard);
        RemoteAuthorizer.start(context, AuthType.QRCODE, qr);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[A2]", idCard.codes.toString());
        assertEquals("[A5]", qr.codes.toString());
        assertFalse(download.authorized || idCard.authorized || qr.authorized);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        // Reads until read returns 0 or -1, then decodes the collected bytes as UTF-8.
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toString("UTF-8");
    }

    /**
     * Each callback counts down the latch, so await returns after the first result, whether
     * success or error.
     */
    private static class Outcome implements AuthListener {
        final List<String> codes = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch done = new CountDownLatch(1);
        volatile boolean authorized;

        @Override
        public void onAuthorized() {
            authorized = true;
            codes.add("authorized");
            done.countDown();
        }

        @Override
        public void onError(String code, String message) {
            codes.add(code);
            done.countDown();
        }
    }
}
