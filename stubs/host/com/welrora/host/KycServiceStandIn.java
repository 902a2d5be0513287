// Stand-in for the KYC service (the code's *.kyc-service.example hosts never resolve): a small HTTP
// server on 127.0.0.1 for the Robolectric runs. POST /validate answers an access code listed in
// stubs/host/kyc-service.json with that tenant's configuration and a fresh session; POST
// /verifications/{id}/upload checks the session's Bearer token and stores the idDocument JSON and
// every file under the store folder. start() points the app at it (system property kyc.api.url).
package com.welrora.host;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class KycServiceStandIn implements AutoCloseable {
    public static final String URL_PROPERTY = "kyc.api.url";
    private static final Pattern UPLOAD = Pattern.compile("/verifications/([^/]+)/upload");

    private final HttpServer server;
    private final JsonObject data;
    private final File store;
    /** verificationId to its session token */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final AtomicInteger uploadsToRefuse = new AtomicInteger();

    private KycServiceStandIn(File dataFile, File store) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
            this.data = new Gson().fromJson(reader, JsonObject.class);
        }
        this.store = store;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/validate", this::validate);
        server.createContext("/verifications/", this::upload);
        server.start();
    }

    /** Starts the service with the data file stubs/host/kyc-service.json and points the app at it. */
    public static KycServiceStandIn start(File store) throws IOException {
        KycServiceStandIn service = new KycServiceStandIn(new File("stubs/host/kyc-service.json"), store);
        System.setProperty(URL_PROPERTY, service.url());
        return service;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The folder that holds what one verification uploaded. */
    public File uploadsOf(String verificationId) {
        return new File(store, verificationId);
    }

    /** The next count uploads are answered 503, as a service that is down. */
    public void refuseUploads(int count) {
        uploadsToRefuse.set(count);
    }

    @Override
    public void close() {
        System.clearProperty(URL_PROPERTY);
        server.stop(0);
    }

    private void validate(HttpExchange exchange) throws IOException {
        String code = exchange.getRequestHeaders().getFirst("apiKey");
        JsonObject codes = data.getAsJsonObject("accessCodes");
        if (code == null || !codes.has(code)) {
            answer(exchange, 401, "{\"error\":\"unknown access code\"}");
            return;
        }
        String token = UUID.randomUUID().toString();
        String verificationId = UUID.randomUUID().toString();
        sessions.put(verificationId, token);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        long expiry = System.currentTimeMillis() + data.get("sessionMinutes").getAsLong() * 60_000L;

        JsonObject accessToken = new JsonObject();
        accessToken.addProperty("token", token);
        accessToken.addProperty("verificationId", verificationId);
        accessToken.addProperty("expiryDateTime", iso.format(new Date(expiry)));
        accessToken.addProperty("sandboxMode", code.contains("9999"));
        JsonObject configuration = new JsonObject();
        configuration.add("kycAccessToken", accessToken);
        configuration.add("mobileConfiguration", data.getAsJsonObject("tenants").get(codes.get(code).getAsString()));
        answer(exchange, 200, configuration.toString());
    }

    private void upload(HttpExchange exchange) throws IOException {
        Matcher path = UPLOAD.matcher(exchange.getRequestURI().getPath());
        String token = path.matches() ? sessions.get(path.group(1)) : null;
        if (token == null || !("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            answer(exchange, 401, "{\"error\":\"not authorised\"}");
            return;
        }
        if (uploadsToRefuse.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
            answer(exchange, 503, "{\"error\":\"unavailable\"}");
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=([^;]+)").matcher(type == null ? "" : type);
        if (!boundary.find()) {
            answer(exchange, 400, "{\"error\":\"multipart body expected\"}");
            return;
        }
        File folder = uploadsOf(path.group(1));
        folder.mkdirs();
        for (Part part : Part.split(readAll(exchange.getRequestBody()), boundary.group(1))) {
            String name = part.fileName != null ? new File(part.fileName).getName() : part.name + ".json";
            Files.write(new File(folder, name).toPath(), part.body);
        }
        answer(exchange, 204, null);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One part of a multipart/form-data body. */
    private static final class Part {
        String name;
        String fileName;
        byte[] body;

        static java.util.List<Part> split(byte[] body, String boundary) {
            java.util.List<Part> parts = new java.util.ArrayList<>();
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int headersStart = start + delimiter.length + 2;
                int next = indexOf(body, delimiter, headersStart);
                if (next < 0) break;
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
                Part part = new Part();
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                part.name = name.find() ? name.group(1) : "part";
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                part.fileName = file.find() ? file.group(1) : null;
                // The part's body ends before the CRLF that precedes the next delimiter.
                part.body = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                parts.add(part);
                start = next;
            }
            return parts;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }
}
