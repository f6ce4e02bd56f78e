// Stands for the app's server (GET /app/App.svc/<command>/?... for travel mode 1, /app_b/ for mode 2), on loopback.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers the app's commands in the formats RemoteRequestTask.handleResponse parses, from campus1.txt
 * (/app/) and campus2.txt (/app_b/). The app finds it through the system property biu.server
 * ("http://127.0.0.1:" + port()).
 */
public class BiuServer {

    final HttpServer http;
    public final Campus campus1, campus2;

    BiuServer(HttpServer http) throws IOException {
        this.http = http;
        campus1 = new Campus("campus1.txt");
        campus2 = new Campus("campus2.txt");
        http.createContext("/", this::handle);
    }

    /** Starts on 127.0.0.1 at the given port (0: a free one). */
    public static BiuServer start(int port) throws IOException {
        BiuServer server = new BiuServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BiuServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Server on http://127.0.0.1:" + server.port() + " (the app: -Dbiu.server=http://127.0.0.1:" + server.port() + ")");
    }

    void handle(HttpExchange x) throws IOException {
        String[] path = x.getRequestURI().getPath().split("/");
        Campus campus = path.length < 4 || !path[2].equals("App.svc") ? null
                : path[1].equals("app") ? campus1 : path[1].equals("app_b") ? campus2 : null;
        String body;
        int status = 200;
        try {
            body = campus == null ? null : answer(campus, path[3], query(x.getRequestURI().getRawQuery()));
            if (body == null) status = 404;
        } catch (RuntimeException e) {
            body = null;
            status = 400;
        }
        byte[] out = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        x.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int e = kv.indexOf('=');
                String v = e < 0 ? "" : kv.substring(e + 1);
                try {
                    v = URLDecoder.decode(v, StandardCharsets.UTF_8);
                } catch (IllegalArgumentException ex) {
                    // left as sent
                }
                q.put(e < 0 ? kv : kv.substring(0, e), v);
            }
        }
        return q;
    }

    static double[] at(Campus.Point p) {
        return p == null ? null : p.at();
    }

    static String array(String s) {
        return s == null ? "[]" : "[" + s + "]";
    }

    /** The answer to one command, or null for a command it does not know. The signature (s=) is not checked. */
    static String answer(Campus c, String command, Map<String, String> q) {
        switch (command) {
            case "FindPointByVer":
                return String.valueOf(c.version).equals(q.get("v")) ? "[]" : points(c);
            case "getNearByCategories":
                return categories(c);
            case "findPathFromTo":
                return array(c.walk(at(c.points.get(num(q, "from"))), at(c.points.get(num(q, "to")))));
            case "findPathFromToCurrent":
                return array(c.walk(here(q), at(c.points.get(num(q, "to")))));
            case "findPathFromToCurrentShare":
                return array(c.walk(here(q), new double[] {Double.parseDouble(q.get("tolat")), Double.parseDouble(q.get("tolng"))}));
            case "findPathNearBy":
                return array(c.walk(here(q), at(c.nearestOfType(here(q), num(q, "type")))));
            case "findPathFromToShuttle":
                String s = c.shuttle(here(q), at(c.points.get(num(q, "to"))));
                return s == null ? "{}" : s;
            case "getShuttles":
                return c.shuttles(System.currentTimeMillis());
            case "addIntrestPoint": {
                Campus.Point p = new Campus.Point();
                p.id = c.points.isEmpty() ? 1 : Collections.max(c.points.keySet()) + 1;
                p.lat = Double.parseDouble(q.get("latitude"));
                p.lng = Double.parseDouble(q.get("longtitude"));
                p.name = p.label = q.get("name");
                p.desc = q.get("desc");
                p.num = num(q, "num");
                p.type = num(q, "type");
                c.points.put(p.id, p);
                c.version++;
                return String.valueOf(p.id);
            }
            case "updateIntrestPoint": {
                Campus.Point p = c.points.get(num(q, "id"));
                if (p == null) return "-1";
                p.name = p.label = q.get("pointName");
                p.desc = q.get("text");
                p.num = num(q, "num");
                p.type = num(q, "type");
                c.version++;
                return "0";
            }
            case "deleteInterestPoint":
                if (c.points.remove(num(q, "id")) == null) return "-1";
                c.version++;
                return "0";
            case "addRecording":
            case "shareLocation":
            case "addGcm":
            case "sendLocation":
                c.stored.computeIfAbsent(command, k -> new ArrayList<>()).add(q);
                return "true";
            default:
                return null;
        }
    }

    static int num(Map<String, String> q, String key) {
        return Integer.parseInt(q.get(key));
    }

    static double[] here(Map<String, String> q) {
        return new double[] {Double.parseDouble(q.get("latitude")), Double.parseDouble(q.get("longitude"))};
    }

    /** Every point, its numbers scaled and its texts encrypted as the app reads them, then an entry holding the version. */
    static String points(Campus c) {
        StringBuilder b = new StringBuilder("[");
        for (Campus.Point p : c.points.values())
            b.append(entry(p.id, p.name, p.desc, p.label, p.lat, p.lng, p.num, p.type)).append(',');
        return b.append(entry(c.version, "", "", "", 0, 0, 0, 0)).append(']').toString();
    }

    static String entry(int id, String name, String desc, String label, double lat, double lng, int num, int type) {
        return "{\"Id\":" + id * 4 + ",\"Name\":" + Campus.q(encrypt(name)) + ",\"Desc\":" + Campus.q(encrypt(desc))
                + ",\"PointName\":" + Campus.q(encrypt(label)) + ",\"Latitude\":" + lat * 5 + ",\"Longitude\":" + lng * 6
                + ",\"Num\":" + num * 3 + ",\"Type\":" + type + "}";
    }

    /** AES/CBC/PKCS5 with the key and IV utilities.AesDecryptor uses (its key padded to 16 bytes), in Base64. */
    static String encrypt(String text) {
        try {
            byte[] key = Arrays.copyOf("DECRYPTION_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8), 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String categories(Campus c) {
        StringBuilder b = new StringBuilder("{\"Categories\":[");
        for (String[] f : c.categories)
            b.append(b.charAt(b.length() - 1) == '[' ? "" : ",").append("{\"Id\":").append(f[1]).append(",\"Name\":").append(Campus.q(f[2])).append('}');
        b.append("],\"SubCategories\":[");
        for (String[] f : c.subCategories)
            b.append(b.charAt(b.length() - 1) == '[' ? "" : ",").append("{\"Id\":").append(f[1]).append(",\"Name\":").append(Campus.q(f[3]))
                    .append(",\"ParentId\":").append(f[2]).append('}');
        return b.append("]}").toString();
    }
}
