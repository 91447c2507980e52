// Stand-in for the product's backend (tests and the README example only); not the real server.
package com.solrotra.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * HTTPS front of the stand-in: a self-signed {@code localhost} certificate, the
 * {@code Authorization: Bearer <key>} check, and JSON in and out. {@link Rules} does the work.
 * Start it with {@code main(port, trustStoreFile)} or {@link #start(int, String)}.
 */
public final class StandInServer {

    /** An error answer: a non-200 status with {@code {code, message, hint, details}}. */
    static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private StandInServer() {
    }

    public static void main(String[] args) throws Exception {
        int port = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Backend stand-in listening on https://localhost:" + port + ", trust store " + args[1]);
    }

    /**
     * Starts the stand-in on loopback ({@code port} 0: a free port), seeded from
     * {@code standin/seed.json}, after writing its certificate to {@code trustStorePath} (PKCS12,
     * password "standin"). Returns the port it listens on.
     */
    public static int start(int port, String trustStorePath) throws Exception {
        HeldCertificate cert = new HeldCertificate.Builder()
                .commonName("localhost").addSubjectAlternativeName("localhost").build();
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("standin", cert.certificate());
        try (FileOutputStream out = new FileOutputStream(trustStorePath)) {
            trust.store(out, "standin".toCharArray());
        }

        Rules rules = new Rules(Store.seeded());
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(
                new HandshakeCertificates.Builder().heldCertificate(cert).build().sslContext()));
        server.createContext("/", exchange -> answer(rules, exchange));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server.getAddress().getPort();
    }

    private static void answer(Rules rules, HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            try {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                JSONObject caller = rules.caller(auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null);
                if (!rules.knows(path)) {
                    // like a plain web server: a text page, not JSON
                    send(exchange, 404, "text/plain", "404 Not Found: " + path);
                    return;
                }
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JSONObject body = text.isBlank() ? new JSONObject() : JSON.parseObject(text);
                Object result = rules.handle(path, body, caller);
                send(exchange, 200, "application/json", JSON.toJSONString(result, SerializerFeature.WriteMapNullValue,
                        SerializerFeature.DisableCircularReferenceDetect));
            } catch (Refusal r) {
                JSONObject error = new JSONObject();
                error.put("code", r.status);
                error.put("message", r.getMessage());
                error.put("hint", null);
                error.put("details", path);
                send(exchange, r.status, "application/json", JSON.toJSONString(error, SerializerFeature.WriteMapNullValue));
            } catch (RuntimeException e) {
                send(exchange, 500, "text/plain", "500 Internal Server Error: " + e);
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
