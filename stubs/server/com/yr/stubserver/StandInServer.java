package com.yr.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend (the real server can't be had), for local runs and tests.
 * JDK only: java stubs/server/com/yr/stubserver/StandInServer.java PORT (from /work/main).
 */
public class StandInServer {
    private static final String BASE = "/mobile-server/";
    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        Map<String, String> users = new HashMap<>(); // token -> uid
        int[] lastUid = {10000};
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.equals(BASE + "user/userlogin")) {
                Map<String, String> req = parse(body);
                String token = req.get("sessionToken");
                if (token == null || !users.containsKey(token)) {
                    if (req.get("hardwareInfo") == null) {
                        send(ex, 400, "{\"msg\":\"hardwareInfo missing\"}");
                        return;
                    }
                    token = UUID.randomUUID().toString();
                    users.put(token, String.valueOf(++lastUid[0]));
                }
                send(ex, 200, "{\"data\":{\"uid\":\"" + users.get(token) + "\",\"token\":\"" + token + "\"}}");
            } else if (path.equals(BASE + "appOutConfig/queryDefaultConfig")) {
                String file = System.getProperty("stub.config", "stubs/server/tool-config.json");
                send(ex, 200, "{\"data\":" + new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8) + "}");
            } else {
                send(ex, 404, "{\"msg\":\"not found\"}");
            }
        });
        server.start();
        return server;
    }

    private static Map<String, String> parse(String json) {
        Map<String, String> map = new HashMap<>();
        Matcher m = FIELD.matcher(json);
        while (m.find()) {
            map.put(m.group(1), m.group(2));
        }
        return map;
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + BASE);
    }
}
