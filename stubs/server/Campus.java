// Stands for one campus's data on the app's server: walking graph, interest points, categories, shuttle route.
package server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** One campus read from a data file next to this class (see campus1.txt for the format). */
public class Campus {

    /** The app's walking speed, 4.3 km/h, in m/s. */
    static final double WALK = 4300 / 3600.0;

    public static class Point {
        public int id, type, num;
        public double lat, lng;
        public String name, desc, label;

        double[] at() {
            return new double[] {lat, lng};
        }
    }

    final Map<Integer, double[]> vertices = new HashMap<>();
    final Map<Integer, List<Integer>> edges = new HashMap<>();
    public final Map<Integer, Point> points = new LinkedHashMap<>();
    final List<String[]> categories = new ArrayList<>(), subCategories = new ArrayList<>();
    /** Shuttle route (closed: last point = first) and each point's distance from the start in metres. */
    final List<double[]> route = new ArrayList<>();
    final List<Double> along = new ArrayList<>();
    double shuttleSpeed;
    int shuttleCount;
    /** Bumped on every change of the points. */
    public int version = 1;
    /** Stored requests (addRecording, shareLocation, addGcm, sendLocation) by command, each its query. */
    public final Map<String, List<Map<String, String>>> stored = new HashMap<>();

    Campus(String resource) throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Campus.class.getResourceAsStream(resource), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.trim().split("\\s+");
                switch (f[0]) {
                    case "v":
                        vertices.put(Integer.parseInt(f[1]), new double[] {Double.parseDouble(f[2]), Double.parseDouble(f[3])});
                        break;
                    case "e":
                        for (int i = 2; i < f.length; i++) {
                            edges.computeIfAbsent(Integer.parseInt(f[i - 1]), k -> new ArrayList<>()).add(Integer.parseInt(f[i]));
                            edges.computeIfAbsent(Integer.parseInt(f[i]), k -> new ArrayList<>()).add(Integer.parseInt(f[i - 1]));
                        }
                        break;
                    case "p":
                        f = line.trim().split("\\s+", 7);
                        String[] text = f[6].split("\\|");
                        Point p = new Point();
                        p.id = Integer.parseInt(f[1]);
                        p.type = Integer.parseInt(f[2]);
                        p.num = Integer.parseInt(f[3]);
                        p.lat = Double.parseDouble(f[4]);
                        p.lng = Double.parseDouble(f[5]);
                        p.name = text[0];
                        p.desc = text[1];
                        p.label = text[2];
                        points.put(p.id, p);
                        break;
                    case "c":
                        categories.add(line.trim().split("\\s+", 3));
                        break;
                    case "s":
                        subCategories.add(line.trim().split("\\s+", 4));
                        break;
                    case "shuttle":
                        shuttleSpeed = Double.parseDouble(f[1]) / 3.6;
                        shuttleCount = Integer.parseInt(f[2]);
                        for (String ll : f[3].split("\\$")) {
                            String[] c = ll.split(",");
                            route.add(new double[] {Double.parseDouble(c[0]), Double.parseDouble(c[1])});
                            along.add(route.size() == 1 ? 0 : along.get(along.size() - 1) + dist(route.get(route.size() - 2), route.get(route.size() - 1)));
                        }
                        break;
                }
            }
        }
    }

    // <editor-fold desc="Geometry">
    static double dist(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Initial bearing from a to b in degrees, 0 to 360. */
    static double bearing(double[] a, double[] b) {
        double f1 = Math.toRadians(a[0]), f2 = Math.toRadians(b[0]), dl = Math.toRadians(b[1] - a[1]);
        double y = Math.sin(dl) * Math.cos(f2), x = Math.cos(f1) * Math.sin(f2) - Math.sin(f1) * Math.cos(f2) * Math.cos(dl);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    static double length(List<double[]> path) {
        double d = 0;
        for (int i = 1; i < path.size(); i++) d += dist(path.get(i - 1), path.get(i));
        return d;
    }

    /** Appends p unless it lies within a metre of the last point. */
    static void add(List<double[]> path, double[] p) {
        if (path.isEmpty() || dist(path.get(path.size() - 1), p) > 1) path.add(p);
    }

    static String ll(double[] p) {
        return String.format(Locale.ROOT, "%.6f,%.6f", p[0], p[1]);
    }

    static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }
    // </editor-fold>

    // <editor-fold desc="Walking graph">
    int nearestVertex(double[] p) {
        int best = -1;
        for (int v : vertices.keySet()) if (best < 0 || dist(p, vertices.get(v)) < dist(p, vertices.get(best))) best = v;
        return best;
    }

    /** Dijkstra: walking distance from vertex s to every reachable vertex; prev receives each one's predecessor. */
    Map<Integer, Double> distances(int s, Map<Integer, Integer> prev) {
        Map<Integer, Double> d = new HashMap<>();
        Set<Integer> done = new HashSet<>();
        d.put(s, 0.0);
        while (true) {
            Integer u = null;
            for (Map.Entry<Integer, Double> e : d.entrySet())
                if (!done.contains(e.getKey()) && (u == null || e.getValue() < d.get(u))) u = e.getKey();
            if (u == null) return d;
            done.add(u);
            for (int v : edges.getOrDefault(u, List.of())) {
                double nd = d.get(u) + dist(vertices.get(u), vertices.get(v));
                if (nd < d.getOrDefault(v, Double.MAX_VALUE)) {
                    d.put(v, nd);
                    prev.put(v, u);
                }
            }
        }
    }

    /** Shortest walk from a to b, each snapped to its nearest vertex; null when they are not connected. */
    List<double[]> walkPath(double[] a, double[] b) {
        Map<Integer, Integer> prev = new HashMap<>();
        int s = nearestVertex(a), t = nearestVertex(b);
        if (!distances(s, prev).containsKey(t)) return null;
        List<Integer> vs = new ArrayList<>();
        for (Integer v = t; v != null; v = prev.get(v)) vs.add(0, v);
        List<double[]> path = new ArrayList<>();
        add(path, a);
        for (int v : vs) add(path, vertices.get(v));
        add(path, b);
        return path;
    }

    /** The point of the given type nearest to a by walking distance, or null. */
    Point nearestOfType(double[] a, int type) {
        Map<Integer, Double> d = distances(nearestVertex(a), new HashMap<>());
        Point best = null;
        double bestDist = Double.MAX_VALUE;
        for (Point p : points.values()) {
            Double pd = d.get(nearestVertex(p.at()));
            if (p.type == type && pd != null && pd < bestDist) {
                best = p;
                bestDist = pd;
            }
        }
        return best;
    }

    /** Turn pieces "$lat,lng,N#" (0# left, 1# right) at the inner points of a path turning more than 30 degrees. */
    static String turns(List<double[]> p) {
        StringBuilder b = new StringBuilder();
        for (int i = 1; i + 1 < p.size(); i++) {
            double t = (bearing(p.get(i), p.get(i + 1)) - bearing(p.get(i - 1), p.get(i)) + 540) % 360 - 180;
            if (Math.abs(t) > 30) b.append('$').append(ll(p.get(i))).append(t < 0 ? ",0#" : ",1#");
        }
        return b.toString();
    }

    /** A path answer: arrival time in seconds, directions whose first piece is the start, and the path's points. */
    static String answer(double seconds, String directions, List<double[]> path) {
        StringBuilder c = new StringBuilder();
        for (double[] p : path) c.append(c.length() == 0 ? "" : "$").append(ll(p));
        return "{\"TimeToArrival\":" + Math.round(seconds) + ",\"Directions\":" + q(directions)
                + ",\"Edges\":[{\"Coordinates\":" + q(c.toString()) + "}]}";
    }

    /** Walking answer from a to b, or null when there is no path. */
    String walk(double[] a, double[] b) {
        List<double[]> path = a == null || b == null ? null : walkPath(a, b);
        return path == null ? null : answer(length(path) / WALK, ll(a) + turns(path), path);
    }

    /** Answer walking from a to the stop nearest it, riding the shuttle to the stop nearest b, walking on to b. */
    String shuttle(double[] a, double[] b) {
        if (a == null || b == null) return null;
        Point on = nearestOfType(a, 2), off = nearestOfType(b, 2);
        if (on == null || on == off) return walk(a, b);
        List<double[]> walk1 = walkPath(a, on.at()), walk2 = walkPath(off.at(), b);
        if (walk1 == null || walk2 == null) return null;
        double s1 = onRoute(on.at()), s2 = onRoute(off.at()), ride = ((s2 - s1) % loop() + loop()) % loop();
        List<double[]> path = new ArrayList<>(walk1);
        for (int k = 0, n = route.size() - 1; k < 2 * n; k++) {
            double s = along.get(k % n) + (k / n) * loop();
            if (s > s1 && s < s1 + ride) add(path, route.get(k % n));
        }
        for (double[] p : walk2) add(path, p);
        String directions = ll(a) + turns(walk1) + "$" + ll(on.at()) + ",7#$" + ll(off.at()) + ",8#" + turns(walk2);
        return answer((length(walk1) + length(walk2)) / WALK + ride / shuttleSpeed, directions, path);
    }
    // </editor-fold>

    // <editor-fold desc="Shuttle route">
    double loop() {
        return along.get(along.size() - 1);
    }

    /** Index of the route leg holding distance s (0 <= s < loop). */
    int leg(double s) {
        int i = 0;
        while (i + 2 < route.size() && along.get(i + 1) <= s) i++;
        return i;
    }

    /** Position at distance s along the route. */
    double[] at(double s) {
        int i = leg(s);
        double t = (s - along.get(i)) / (along.get(i + 1) - along.get(i));
        double[] a = route.get(i), b = route.get(i + 1);
        return new double[] {a[0] + t * (b[0] - a[0]), a[1] + t * (b[1] - a[1])};
    }

    /** Distance along the route of p's nearest point on the route. */
    double onRoute(double[] p) {
        double best = Double.MAX_VALUE, result = 0, kx = Math.cos(Math.toRadians(p[0]));
        for (int i = 0; i + 1 < route.size(); i++) {
            double[] a = route.get(i), b = route.get(i + 1);
            double dx = (b[1] - a[1]) * kx, dy = b[0] - a[0];
            double t = Math.max(0, Math.min(1, ((p[1] - a[1]) * kx * dx + (p[0] - a[0]) * dy) / (dx * dx + dy * dy)));
            double d = dist(p, new double[] {a[0] + t * (b[0] - a[0]), a[1] + t * (b[1] - a[1])});
            if (d < best) {
                best = d;
                result = along.get(i) + t * (along.get(i + 1) - along.get(i));
            }
        }
        return result;
    }

    /** getShuttles answer: shuttles spread evenly along the route, moving with the clock. */
    String shuttles(long nowMillis) {
        StringBuilder b = new StringBuilder("{\"Coords\":[");
        for (int k = 0; k < shuttleCount; k++) {
            double s = (nowMillis / 1000.0 * shuttleSpeed + k * loop() / shuttleCount) % loop();
            double toStop = loop();
            for (Point p : points.values())
                if (p.type == 2) toStop = Math.min(toStop, ((onRoute(p.at()) - s) % loop() + loop()) % loop());
            double[] pos = at(s);
            int i = leg(s);
            b.append(k == 0 ? "" : ",").append(String.format(Locale.ROOT,
                    "{\"Latitude\":%.6f,\"Longtitude\":%.6f,\"PlateNumber\":%d,\"TimeToArrive\":%d,\"Head\":%.1f}",
                    pos[0], pos[1], k + 1, Math.round(toStop / shuttleSpeed), bearing(route.get(i), route.get(i + 1))));
        }
        return b.append("]}").toString();
    }
    // </editor-fold>
}
