/*
 * Stand-in for the app's own HTTP API server, which can't be had: a small working replacement on
 * 127.0.0.1 that answers the endpoints of constant/UrlConstant.java in the form that
 * DingDangServer, AnswerServer and MessageServer parse ("flag" "1"/"0", "msg", and the keys each
 * method reads). State is kept in memory, seeded from seed*.json beside this file; every endpoint
 * works from the posted fields on that state. Run it on its own with: java server.StandInServer [port]
 * from the project's root (it reads stubs/server/). The endpoints live in the *Api classes of this folder.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {

    /** The system property that UrlConstant.HTTPURL is read from. */
    public static final String URL_PROPERTY = "dingdang.httpurl";

    /** One answer of an endpoint. */
    public interface Endpoint {
        JSONObject answer(Request request) throws Exception;
    }

    /** The posted form fields, query fields, JSON body and uploaded files of one request. */
    public static class Request {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public JSONObject json;

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    private static StandInServer running;

    private final HttpServer http;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private JSONObject data;

    /** Starts the server once on a free loopback port and points the app at it. */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            running = new StandInServer(Integer.getInteger("dingdang.port", 0));
            System.setProperty(URL_PROPERTY, running.url());
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("dingdang.port", args.length > 0 ? args[0] : "8080");
        System.out.println("stand-in server at " + start().url());
    }

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        reset();
        AccountApi.register(this);
        HomeApi.register(this);
        SchoolApi.register(this);
        QuestionApi.register(this);
        SearchApi.register(this);
        LessonApi.register(this);
        MessageApi.register(this);
        OrderApi.register(this);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Puts the seed data back (seed.json and the seed-*.json of each area), dropping what requests changed. */
    public synchronized void reset() throws IOException {
        data = new JSONObject();
        List<Path> seeds = new ArrayList<>();
        try (DirectoryStream<Path> found = Files.newDirectoryStream(Paths.get("stubs/server"), "seed*.json")) {
            found.forEach(seeds::add);
        }
        Collections.sort(seeds);
        for (Path seed : seeds) {
            JSONObject tables = JSON.parseObject(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8).replace("{base}", url()));
            for (String name : tables.keySet()) {
                table(name).addAll(tables.getJSONArray(name));
            }
        }
        files.clear();
    }

    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** A table of the seed data, e.g. "users". */
    public synchronized JSONArray table(String name) {
        JSONArray table = data.getJSONArray(name);
        if (table == null) {
            table = new JSONArray();
            data.put(name, table);
        }
        return table;
    }

    /** The first row of a table whose field equals the value (compared as text), or null. */
    public JSONObject find(String table, String field, Object value) {
        for (Object row : table(table)) {
            if (String.valueOf(value).equals(((JSONObject) row).getString(field))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    /** The next free numeric id of a table. */
    public long nextId(String table) {
        long max = 0;
        for (Object row : table(table)) {
            max = Math.max(max, ((JSONObject) row).getLongValue("id"));
        }
        return max + 1;
    }

    /** Keeps an uploaded file and gives the address it is served at. */
    public String keepFile(String name, byte[] content) {
        String path = "/files/" + files.size() + "_" + name;
        files.put(path, content);
        return url() + path;
    }

    public static JSONObject ok() {
        JSONObject reply = new JSONObject();
        reply.put("flag", "1");
        return reply;
    }

    public static JSONObject fail(String msg) {
        JSONObject reply = new JSONObject();
        reply.put("flag", "0");
        reply.put("msg", msg);
        return reply;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().replaceAll("/+", "/");
        byte[] body;
        String type = "application/json;charset=utf-8";
        int status = 200;
        try {
            byte[] posted = exchange.getRequestBody().readAllBytes();
            synchronized (this) {
                Endpoint endpoint = routes.get(path);
                if (endpoint != null) {
                    body = endpoint.answer(parse(exchange, posted)).toJSONString().getBytes(StandardCharsets.UTF_8);
                } else if (files.containsKey(path) || Files.exists(Paths.get("stubs/server" + path))) {
                    body = files.containsKey(path) ? files.get(path) : Files.readAllBytes(Paths.get("stubs/server" + path));
                    type = "image/png";
                } else {
                    body = ("no endpoint " + path).getBytes(StandardCharsets.UTF_8);
                    status = 404;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            status = 500;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request parse(HttpExchange exchange, byte[] posted) throws IOException {
        Request request = new Request();
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("multipart/form-data")) {
            parseMultipart(posted, "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request);
        } else {
            String text = new String(posted, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                request.json = JSON.parseObject(text);
            } else {
                parseForm(text, request.params);
            }
        }
        return request;
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Splits a multipart body into its fields and files (a file part has a filename). */
    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                request.files.put(name.group(1), bytes);
            } else {
                request.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
