/*
 * Stand-in for the servers the app talks to (update, feedback, promo and recovery-mail hosts),
 * which cannot be reached here. One JDK HTTP server answers every host by path; the app reaches it
 * through the JVM's proxy settings (http.proxyHost / http.proxyPort). Files are served from a data
 * folder: update/app-<versionCode>.apk, and promos.txt with one promo
 * app as a JSON object a line.
 */
package com.zenlanor.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandInServer {
    private final File dataDir;
    private HttpServer server;
    /** Every feedback form received, in order. */
    public final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
    /** Every recovery mail sent, in order. */
    public final List<Map<String, String>> outbox = new ArrayList<Map<String, String>>();

    public StandInServer(File dataDir) {
        this.dataDir = dataDir;
    }

    public static void main(String[] args) throws IOException {
        int port = new StandInServer(new File(args.length > 1 ? args[1] : ".")).start(Integer.parseInt(args[0]));
        System.out.println("stand-in server on 127.0.0.1:" + port);
    }

    /** Starts on 127.0.0.1 at the port (0 picks one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } catch (Exception e) {
                    send(exchange, 500, e.toString());
                }
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void route(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        boolean post = "POST".equals(exchange.getRequestMethod());
        if (path.equals("/update.json")) {
            int served = latestVersion();
            send(exchange, 200, "{\"hasUpdate\":" + (served > Integer.parseInt(query.get("versionCode")))
                    + ",\"versionCode\":" + served + ",\"url\":\"http://updates.example/download\",\"cid\":" + served + "}");
        } else if (path.equals("/download")) {
            File apk = new File(dataDir, "update/app-" + query.get("cid") + ".apk");
            if (apk.isFile()) {
                exchange.getResponseHeaders().set("Location", "http://updates.example/apk/" + apk.getName());
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
            } else {
                send(exchange, 404, "no such version");
            }
        } else if (path.startsWith("/apk/")) {
            File apk = new File(dataDir, "update/" + new File(path).getName());
            send(exchange, apk.isFile() ? 200 : 404, apk.isFile() ? Files.readAllBytes(apk.toPath()) : new byte[0]);
        } else if (path.equals("/client/v2/user/feedback.json")) {
            if (post) {
                keep(feedback, exchange);
            } else {
                StringBuilder list = new StringBuilder();
                synchronized (feedback) {
                    for (Map<String, String> form : feedback) {
                        list.append(form).append('\n');
                    }
                }
                send(exchange, 200, list.toString());
            }
        } else if (path.equals("/promos.json")) {
            List<String> all = Files.readAllLines(new File(dataDir, "promos.txt").toPath());
            int offset = Math.min(all.size(), Integer.parseInt(query.get("offset")));
            int end = Math.min(all.size(), offset + Integer.parseInt(query.get("pageSize")));
            send(exchange, 200, "[" + String.join(",", all.subList(offset, end)) + "]");
        } else if (path.equals("/mail/send") && post) {
            keep(outbox, exchange);
        } else {
            send(exchange, 404, "no route " + path);
        }
    }

    /** Answers a form post, then keeps the form: whoever sees it kept knows it was answered. */
    private static void keep(List<Map<String, String>> forms, HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(body(exchange));
        send(exchange, 200, "{\"code\":0}");
        synchronized (forms) {
            forms.add(form);
        }
    }

    private int latestVersion() {
        int latest = 0;
        File[] files = new File(dataDir, "update").listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            String name = files[i].getName();
            if (name.startsWith("app-") && name.endsWith(".apk")) {
                latest = Math.max(latest, Integer.parseInt(name.substring(4, name.length() - 4)));
            }
        }
        return latest;
    }

    private static String body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> values = new LinkedHashMap<String, String>();
        if (form != null && form.length() > 0) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }

    private static void send(HttpExchange exchange, int code, String text) throws IOException {
        send(exchange, code, text.getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
