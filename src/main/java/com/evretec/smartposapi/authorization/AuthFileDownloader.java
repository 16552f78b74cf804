/*
 * Sends an authorization request as JSON in an HTTP POST and passes either the parsed reply or an
 * error response to a caller-supplied callback. Callers share one instance obtained through
 * getInstance. download runs on the calling thread: it chooses the server URL for each call,
 * writes the request body, then collects the whole reply through readResponse before parsing it. A
 * non-200 status and an IO failure are also reported to the callback, as AuthResponse errors.
 */
package com.evretec.smartposapi.authorization;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.evretec.utils.FileUtils;
import com.evretec.utils.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AuthFileDownloader {

    private static AuthFileDownloader instance;
    /**
     * Both server URLs can be overridden with system properties, which are read once when the
     * class loads; the second URL is used only when the flag file read in download says "true".
     */
    private static final String serverUrl = System.getProperty("evretec.license.url", "http://127.0.0.1:8091/library/trans");
    private static final String testServerUrl = System.getProperty("evretec.license.testurl", "http://127.0.0.1:8081/library/trans");

    private AuthFileDownloader() {
    }

    /**
     * synchronized so that two threads making the first call at the same time cannot create two
     * instances.
     */
    public static synchronized AuthFileDownloader getInstance() {
        if (instance == null) {
            instance = new AuthFileDownloader();
        }

        return instance;
    }

    public void download(AuthRequest request, DownloadCallback callback) {
        HttpURLConnection connection = null;
        OutputStream out = null;
        BufferedReader br = null;

        try {
            // a flag file containing "true" switches to the test server
            String filePath = "/sdcard/downloadTest.tt";
            // The null check covers the case where readFile2String yields nothing; any content
            // other than exactly "true" selects the production URL.
            String isTest = FileUtils.readFile2String(filePath, "UTF-8");
            URL url = null;
            if (isTest != null && "true".equals(isTest)) {
                url = new URL(testServerUrl);
            } else {
                url = new URL(serverUrl);
            }

            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            connection.setRequestProperty("Content-Type",
                    "application/json;charset=UTF-8");
            connection.setRequestMethod("POST");
            // Both timeouts are 30000 ms, so a stalled server ends the call with a timeout
            // IOException, which is reported as error A1.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.connect();

            out = connection.getOutputStream();
            final String json = request.toJson();
            Log.d("downloadAuthFile", "requestJson =" + json);
            System.out.println("requestJson =" + json);
            out.write(json.getBytes());

            // Only status 200 counts as success; 201 or 204, for example, is reported as error A0
            // with the status code appended to the message.
            if (connection.getResponseCode() == 200) {
                br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                final String jsonStr = readResponse(br);

                callback.onResult(AuthResponse.parse(jsonStr));
            } else {
                callback.onResult(AuthResponse.error("A0", "网络请求失败:" + connection.getResponseCode()));
            }
        } catch (IOException e) {
            // Any IOException raised while connecting, writing or reading becomes error A1, so the
            // callback still gets a result.
            e.printStackTrace();
            callback.onResult(AuthResponse.error("A1", "网络请求IO异常"));
        } finally {
            // The streams are closed on every path, including after an exception; each is still
            // null if the failure happened before it was opened.
            try {
                if (out != null) out.close();
                if (br != null) br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Joins all lines with their line breaks dropped, which suits a JSON body; an empty body
     * yields an empty string.
     */
    private static String readResponse(BufferedReader br) throws IOException {
        final StringBuilder sb = new StringBuilder();
        String line;
        while ((line = br.readLine()) != null) {
            sb.append(line);
        }
        return sb.toString();
    }

    /**
     * Receives the result of download on the same thread that called download.
     */
    public interface DownloadCallback {
        void onResult(AuthResponse response);
    }
}
