/*
 * Runs one request against a remote HTTP service on an AsyncTask background thread and turns the
 * reply into app objects. doInBackground reads a ServerCommand from params[0] into requestType,
 * unpacks the other params and calls a private per-command method. That method builds a query
 * string and calls executeRequest, which signs it, sends a GET, reads the body and passes it to
 * handleResponse. handleResponse switches on requestType and fills one of the shared result
 * fields, which the per-command method then returns. requestType, and context for routes with
 * directions, must be set before executeRequest runs, because the parse reads them.
 */
package com.brateren;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import objects.CourseSlot;
import objects.GeoPoint;
import objects.IdNamePair;
import objects.InterestPoint;
import objects.InterestPointCollection;
import objects.MapMarker;
import objects.Route;
import objects.SearchParams;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONObject;
import app.route.ArrivalInfo;
import utilities.AesDecryptor;
import utilities.AppHelper;

/**
 * Abstract base for one request. AsyncTask delivers the TaskResult returned by doInBackground to
 * onPostExecute on the main thread, and an AsyncTask instance can run only once, so the result
 * fields below serve a single request.
 */
public abstract class RemoteRequestTask extends AsyncTask {

    // <editor-fold desc="Private members">
    private boolean succeeded;
    /**
     * intResult holds the integer reply of AddVertex, AddEdge and addInterestPoint. It is -1
     * whenever the body does not parse as an integer, including when no body arrived.
     */
    private int intResult;
    /**
     * Holds the barIlanAuth reply with its first and last characters removed; see the BarIlanAuth
     * branch of handleResponse for the empty and null cases.
     */
    private String authResult;
    private Object extraData;
    /**
     * Assigned first in doInBackground and read by handleResponse to pick the parser, so it
     * decides how every reply is decoded.
     */
    private ServerCommand requestType;
    /**
     * Filled only by the FindPathDouble branch of handleResponse, which clears it first so each
     * parse starts empty.
     */
    private ArrayList<LatLng> coordinates = new ArrayList<LatLng>();
    /**
     * Shared by the getInterestPoints and FindPointByName parses, which both clear it first. The
     * name search sets it to null on any parse error, while the full listing keeps the points
     * added before the error.
     */
    private ArrayList<InterestPoint> interestPoints;
    /**
     * Rebuilt from each GetShuttle reply and emptied again on any parse error, so a partial list
     * is never returned.
     */
    private ArrayList<ArrivalInfo> shuttles;
    /**
     * Created once in the constructor and appended to by the getSchedule parse without being
     * cleared. It becomes null if that parse fails.
     */
    private InterestPointCollection schedule;
    /**
     * Holds the last parsed ReceiveLocation reply and keeps its previous value, null at first,
     * when parsing fails.
     */
    private SearchParams receivedLocation;
    /**
     * Map from Column1 to Name built by the GetCourseNames parse. A new map replaces it on each
     * parse, and it is null on failure.
     */
    private HashMap<String, String> courseNames;
    /**
     * Set from params[4] for the route commands whose replies include directions, and passed on to
     * Route.parseDirections.
     */
    private Context context;
    // </editor-fold>

    // Salt
    final String saltPrefix = "PREFIX_SALT_PLACEHOLDER";
    /**
     * These three salts are mixed into the text that signRequest hashes. The prefix goes before
     * the request path, the middle between its two halves and the suffix after it, so changing any
     * of them changes every signature.
     */
    final String saltSuffix = "SUFFIX_SALT_PLACEHOLDER";
    final String saltMiddle = "MIDDLE_SALT_PLACEHOLDER";

    // <editor-fold desc="Constructor">
    public RemoteRequestTask() {

        // The containers are created up front because the parsers clear or append to
        // interestPoints, shuttles and schedule rather than creating them, so the first request
        // never meets null.
        route = new Route();
        schedule = new InterestPointCollection();
        interestPoints = new ArrayList<InterestPoint>();
        shuttles = new ArrayList<ArrivalInfo>();
        courseNames = new HashMap<String, String>();
    }
    // </editor-fold>

    // <editor-fold desc="Execute Service Methods">
    private int addVertex(double lon, double lat) {

        // The query sends the longitude under the key spelled longtitude, for example
        // longtitude=34.8&latitude=32.1. handleResponse's AddVertex branch stores the reply in
        // intResult, which is read back here.
        String query = "longtitude=" + lon + "&latitude=" + lat;
        executeRequest("addVertex", query);
        return intResult;
    }

    private Route route;

    /**
     * Builds a string of length characters, each drawn uniformly from the 62 digits and letters.
     * signRequest uses it only as filler around the real hash digits; randomString(2) might give
     * "q7", for example.
     */
    private String randomString(int length) {
        String allowingMatrix = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        String result = "";
        int matrixLength = allowingMatrix.length();

        Random rand = new Random();

        for (int i = 0; i < length; i++) {
            result += allowingMatrix.charAt(rand.nextInt(matrixLength));
        }
        return result;
    }

    /**
     * Signs the path the server sees. parameters becomes "/<method>/?<query>", and the salts are
     * placed around and between its two halves before SHA-1 is applied. For getShuttles with no
     * query the path is "/getShuttles/?" (14 characters), split at 7 into "/getShu" and "ttles/?".
     * For an odd length the second half is one character longer.
     */
    private String signRequest(String serviceMethod, String parameters) {
        // Prepare URI
        parameters = "/" + serviceMethod + "/?" + parameters;

        // URI length
        int parameterLength = parameters.length();

        // Split the URI into 2 parts
        String signed = saltPrefix + parameters.substring(0, parameterLength / 2) + saltMiddle + parameters.substring(parameterLength / 2, parameterLength) + saltSuffix;

        // Byte array containing signed URI
        byte[] signedBytes = signed.getBytes();

        // SHA1 the byte array
        MessageDigest mdx;
        try {
            mdx = MessageDigest.getInstance("SHA-1");
            byte[] sha1 = mdx.digest(signedBytes);

            // Decimal form of the digest bytes (not used)
            String hash = "";
            for (int i = 0; i < sha1.length; i++) {
                hash += (sha1[i] & 0xFF) + " ";
            }

            // Hexadecimal
            String hex = "";
            // Each byte is masked with 0xFF to drop sign extension and padded to two digits, so
            // the 20-byte digest always gives 40 hex characters. For example, byte -1 becomes "ff"
            // and byte 10 becomes "a", padded to "0a".
            for (byte i : sha1) {
                String stx = Integer.toHexString(i & 0xFF);
                hex += ((stx.length() < 2) ? "0" + stx : stx);
            }

            // Surround each hex digit with random characters
            String rands = "";

            // Wraps every hex digit in one random character on each side. rands is therefore 120
            // characters long, with the real digits at indices 1, 4, 7 and so on (3k+1).
            for (int i = 0; i < hex.length(); i++) {
                rands += randomString(1);
                rands += hex.charAt(i);
                rands += randomString(1);
            }

            // The output is 4 random characters, the first 60 of rands, 3 random characters, the
            // last 60 of rands and 2 random characters: 129 in all. A digit at rands index k ends
            // up at output index k+4 when k<60 and at k+7 otherwise.
            return randomString(4) + rands.substring(0, rands.length() / 2) + randomString(3) + rands.substring(rands.length() / 2, rands.length()) + randomString(2);
        } catch (NoSuchAlgorithmException e) {
            // Without a SHA-1 provider the request still goes out, carrying an empty s= value.
            return "";
        }
    }

    private ArrayList<InterestPoint> getInterestPoints() {

        // An empty query makes executeRequest append only "s=..." after the "?" separator.
        executeRequest("getInterestPoints", "");

        return interestPoints;
    }

    private Route findPathFromToCurrentShare(double userLat, double userLong, double adLat, double adLng) {

        // Both ends are raw coordinates. The matching parse requires Directions, TimeToArrival and
        // at least one edge; if any is missing, route becomes null.
        String query = "latitude=" + userLat + "&longitude=" + userLong + "&tolat=" + adLat + "&tolng=" + adLng;

        executeRequest("findPathFromToCurrentShare", query);

        return route;
    }

    /**
     * Starts from a coordinate and ends at id to. handleResponse replaces route, or nulls it on
     * failure, before this method returns it.
     */
    private Route findPathFromToCurrent(double fromLat, double fromLng, int to) {

        String query = "latitude=" + fromLat + "&longitude=" + fromLng + "&to=" + to;

        executeRequest("findPathFromToCurrent", query);

        return route;
    }

    /**
     * The FindPathInt parse keeps only the first edge's coordinates and no directions, and it
     * nulls route when TimeToArrival is absent.
     */
    private Route findPathFromTo(int from, int to) {

        String query = "from=" + from + "&to=" + to;

        executeRequest("findPathFromTo", query);

        return route;
    }

    private void addGcm(String userId, String registrationId, String sessionToken) {

        // Only sessionToken is URL-encoded here. The AddGcm branch of handleResponse ignores the
        // reply.
        String query = "uid=" + userId + "&gid=" + registrationId + "&name=" + URLEncoder.encode(sessionToken);

        executeRequest("addGcm", query);
    }

    private void addRecording(ArrayList<GeoPoint> coordinates) {

        // Builds "coords=" followed by "lat,lng$" for each point. For example, (1.0,2.0) and
        // (3.0,4.0) give "coords=1.0,2.0$3.0,4.0$". The reply is not parsed.
        String query = "coords=";

        for (GeoPoint coord : coordinates) {
            query += coord.getLatitude() + "," + coord.getLongitude() + "$";
        }

        query.subSequence(0, query.length() - 2);

        executeRequest("addRecording", query);
    }

    private boolean updateInterestPoint(int id, String label, String desc, int number, int category) {

        // The command name sent and signed is spelled "updateIntrestPoint". succeeded means only
        // that some body came back.
        String query = "id=" + id + "&pointName=" + URLEncoder.encode(label) + "&text=" + URLEncoder.encode(desc) + "&num=" + number + "&type=" + category;

        executeRequest("updateIntrestPoint", query);

        return succeeded;
    }

    private boolean shareLocation(String userId, String friendId, double lat, double lng) {

        // succeeded is true whenever any body came back, whatever it says.
        String query = "uid=" + userId + "&toid=" + friendId + "&lat=" + lat + "&lng=" + lng;

        executeRequest("shareLocation", query);

        return succeeded;
    }

    private boolean sendLocation(String phoneFrom, String phoneTo, double lat, double lng, String msg) {

        // Both phone numbers are URL-encoded, while msg is inserted as given.
        String query = "phoneFrom=" + URLEncoder.encode(phoneFrom) + "&phoneTo=" + URLEncoder.encode(phoneTo) + "&message=" + msg + "&longitude=" + lng + "&latitude=" + lat;

        executeRequest("sendLocation", query);

        return succeeded;
    }

    private int addEdge(int inVertex, double lat, double lng, String longs, String lats) {

        // longs and lats are passed through as the caller formatted them. The method returns the
        // parsed id, or -1.
        String query = "inVertex=" + inVertex + "&longtitude=" + lng + "&latitude=" + lat + "&longs=" + longs + "&lats=" + lats;

        executeRequest("addEdge", query);
        return intResult;
    }

    private int addInterestPoint(double lng, double lat, String pointName, int num, String text, int category) {

        // The command is sent and signed as "addIntrestPoint". The name and text are URL-encoded,
        // and the new id, or -1, comes back through intResult.
        String query = "longtitude=" + lng + "&latitude=" + lat + "&name=" + URLEncoder.encode(pointName) + "&num=" + num + "&desc=" + URLEncoder.encode(text) + "&type=" + category;

        executeRequest("addIntrestPoint", query);

        return intResult;
    }

    private ArrayList<InterestPoint> findPointByName(String name) {
        // In the URL, executeRequest renames this command to FindPointByVer, but the signature is
        // still computed over "findPointByName".
        String query = "v=" + URLEncoder.encode(name);

        executeRequest("findPointByName", query);

        return interestPoints;
    }

    /**
     * This overload and the next send the same command but are parsed differently according to
     * requestType. findPathFromToShuttle expects a single JSON object and also reads directions,
     * using context.
     */
    private Route findPathFromToShuttle(double fromLat, double fromLng, int to) {

        String query = "latitude=" + fromLat + "&longitude=" + fromLng + "&to=" + to;

        executeRequest("findPathFromToShuttle", query);

        return route;
    }

    /**
     * Parsed under FindPathIntShuttle, which expects an array and keeps only the coordinates of
     * the first edge.
     */
    private Route findPathFromToShuttle(int from, int to) {

        String query = "from=" + from + "&to=" + to;

        executeRequest("findPathFromToShuttle", query);

        return route;
    }

    private void executeRequest(String command, String query) {

        // (1) create an httpclient
        HttpClient httpclient = new DefaultHttpClient();
        // (2) create an HTTP context
        HttpContext localContext = new BasicHttpContext();

        // The signature covers the original command name and the query exactly as sent.
        String signature = "s=" + signRequest(command, query);

        // The "&" separator is added only when a query exists. For example, "" gives "?s=..." and
        // "from=3&to=7" gives "?from=3&to=7&s=...". A whitespace-only query counts as empty.
        if (query.trim().length() != 0) {
            signature = "&" + signature;
        }

        int travelMode = AppHelper.getTravelMode();
        // The host comes from the system property biu.server when set, otherwise from the built-in
        // default. Travel mode 2 switches to the /app_b/ service path, and every other mode uses
        // /app/.
        String url = System.getProperty("biu.server", "http://203.0.113.10") + "/app/App.svc/";

        switch (travelMode) {
            case 2:
                url = System.getProperty("biu.server", "http://203.0.113.10") + "/app_b/App.svc/";
                break;
        }

        // Only the URL's command segment is renamed. replace matches substrings, so every other
        // command passes through unchanged.
        HttpGet httppost = new HttpGet(url + command.replace("findPointByName", "FindPointByVer") + "/?" + query + signature);
        String result = null;
        // Any network or read error is swallowed and result stays null. handleResponse still runs,
        // so each branch must turn a null body into its failure value.
        try {
            HttpResponse response = httpclient.execute(httppost, localContext);
            result = this.readEntityToString(response.getEntity());
        } catch (Exception e) {
        }
        // A new client is created for every request, and its connection manager is shut down once
        // the body has been read.
        httpclient.getConnectionManager().shutdown();
        handleResponse(result);
    }

    private boolean deleteInterestPoint(int pointID) {

        // succeeded becomes true only when the body parses to the integer 0; any other number,
        // text or a missing body gives false.
        String query = "id=" + pointID;

        executeRequest("deleteInterestPoint", query);

        return succeeded;
    }

    private List<ArrivalInfo> getShuttles() {

        // The reply is a JSON object whose Coords array holds one entry per shuttle.
        executeRequest("getShuttles", "");

        return shuttles;
    }

    private Route findPathNearBy(double userLat, double userLong, int cat) {

        // cat is sent as type. The reply is parsed with directions, and route becomes null on any
        // missing field.
        String query = "latitude=" + userLat + "&longitude=" + userLong + "&type=" + cat;

        executeRequest("findPathNearBy", query);

        return route;
    }

    private InterestPointCollection getSchedule(String userName, String password) {
        // The credentials are URL-encoded into the GET query. Parsed slots are added to the
        // existing schedule collection rather than replacing it.
        String query = "username=" + URLEncoder.encode(userName) + "&password=" + URLEncoder.encode(password);

        executeRequest("getSchedule", query);

        return schedule;
    }

    private SearchParams receiveLocation(String phone) {
        // phone is inserted without URL-encoding.
        String query = "phone=" + phone;

        executeRequest("receiveLocation", query);

        return receivedLocation;
    }

    private String barIlanAuth(String username, String password) {
        String query = "username=" + URLEncoder.encode(username) + "&password=" + URLEncoder.encode(password);

        executeRequest("barIlanAuth", query);

        return authResult;
    }

    /**
     * codeSequence is sent raw as list. The reply decides the keys of the returned map.
     */
    private HashMap<String, String> getCourseNames(String codeSequence) {
        String query = "list=" + codeSequence;

        executeRequest("getCourseNames", query);

        return courseNames;
    }

    /**
     * The reply also goes through the near-by categories parse after this one, which reassigns
     * nearByCategories from the same body.
     */
    private List<MapMarker> getSubCategories() {
        executeRequest("getSubCategories", "");

        return subCategories;
    }

    /**
     * After a successful parse, index 0 holds a List<IdNamePair> of generic categories and index 1
     * a List<MapMarker> of sub-categories. A reply without SubCategories leaves only index 0.
     */
    List<Object> nearByCategories;

    private List<Object> getNearByCategories() {
        // The request is named "getNearByCategories", but handleResponse switches on the
        // requestType getCategoriesNearBy that doInBackground set.
        executeRequest("getNearByCategories", "");

        return nearByCategories;
    }

    private boolean addUserLog(String name, String info) {

        // Both fields are URL-encoded. succeeded means that some body came back.
        String fields = "name=" + URLEncoder.encode(name) + "&desc=" + URLEncoder.encode(info);

        executeRequest("addUserLog", fields);

        return succeeded;
    }

    // </editor-fold>

    protected String readEntityToString(HttpEntity httpEntity) throws IOException {
        // Reads the body in 4096-byte chunks until read returns -1 or 0. The collected bytes are
        // then decoded with the platform default charset.
        InputStream instream = httpEntity.getContent();

        ByteArrayOutputStream string = new ByteArrayOutputStream();

        int bytesRead = 1;
        // bytesRead starts at 1 so the loop body runs at least once.
        while (bytesRead > 0) {
            byte[] buffer = new byte[4096];
            bytesRead = instream.read(buffer);
            if (bytesRead > 0)
                string.write(buffer, 0, bytesRead);
        }
        return string.toString();
    }

    public void handleResponse(String response) {

        // Each branch takes response as received. A null body makes the JSON constructors or
        // parseInt throw, and each branch's catch sets its failure value.
        switch (requestType) {
            case FindPathInt:
                route = new Route();

                try {
                    // Only the first element of the array and the first entry of its Edges array
                    // are read.
                    JSONArray array = new JSONArray(response);
                    JSONObject object = array.getJSONObject(0);

                    // Fails when the response has no arrival time
                    object.getDouble("TimeToArrival");

                    String Coordinates = object.getJSONArray("Edges").getJSONObject(0).getString("Coordinates");

                    route.parsePoints(Coordinates);
                } catch (Exception e) {
                    route = null;
                }
                break;

            case FindPathDouble:
                coordinates.clear();

                try {
                    JSONArray array = new JSONArray(response);

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // The longitude key is spelled "Longtitude" in this reply.
                        LatLng coord = new LatLng(object.getDouble("Latitude"), object.getDouble("Longtitude"));
                        coordinates.add(coord);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case FindPointByName:
                interestPoints.clear();

                try {
                    AesDecryptor decryptor = new AesDecryptor();
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // Id, Latitude, Longitude and Num arrive scaled and are divided by fixed
                        // factors. With integer division, an Id of 40 or of 43 both give 10. Name,
                        // Desc and PointName go through AesDecryptor.decryptString.
                        int id = object.getInt("Id") / 4;
                        String name = decryptor.decryptString(object.getString("Name"));
                        String desc = decryptor.decryptString(object.getString("Desc"));
                        String label = decryptor.decryptString(object.getString("PointName"));
                        double lat = object.getDouble("Latitude") / 5.0;
                        double lon = object.getDouble("Longitude") / 6.0;
                        int num = object.getInt("Num") / 3;

                        InterestPoint poi = new InterestPoint(id, name);
                        poi.setLocation(lat, lon);
                        poi.setNumber(num);
                        poi.setLabel(label);
                        // The decrypted Desc field is stored as the point's address.
                        poi.setAddress(desc);
                        poi.setCategory(object.getInt("Type"));
                        interestPoints.add(poi);
                    }
                } catch (Exception e) {
                    // On any error, the points parsed so far are discarded along with the list.
                    interestPoints = null;
                }
                break;

            case AddVertex:
                try {
                    // For example, a body of "12" gives 12, while "error" or a null body makes
                    // parseInt throw and gives -1.
                    intResult = Integer.parseInt(response);
                } catch (Exception e) {
                    intResult = -1;
                    e.printStackTrace();
                }
                break;

            case AddEdge:
                try {
                    intResult = Integer.parseInt(response);
                } catch (Exception e) {
                    intResult = -1;
                }
                break;

            case getInterestPoints:
                // Unlike FindPointByName, this branch keeps any points added before an error.
                interestPoints.clear();

                try {
                    JSONArray array = new JSONArray(response);

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);

                        InterestPoint poi = new InterestPoint(object.getInt("Id"), object.getString("Name"));
                        poi.setLocation(object.getDouble("Latitude"), object.getDouble("Longitude"));
                        interestPoints.add(poi);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case SendLocation:
                // Any body, even an error message, counts as success; only a failed request gives
                // false.
                succeeded = response != null;
                break;

            case ReceiveLocation:
                try {
                    // The body is wrapped in brackets so a single JSON object parses as a
                    // one-element array. A null body becomes "[null]", and getJSONObject then
                    // throws.
                    JSONArray array = new JSONArray("[" + response + "]");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);

                        // The sender's phone goes into the category slot and the message into the
                        // query slot.
                        SearchParams params = new SearchParams();
                        GeoPoint geo = new GeoPoint();
                        geo.setLatitude(object.getDouble("Latitude"));
                        geo.setLongitude(object.getDouble("Longitude"));
                        params.setFilter(geo);
                        params.setQuery(object.getString("Message"));
                        params.setCategory(object.getString("PhoneFrom"));
                        receivedLocation = params;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case addInterestPoint:
                try {
                    intResult = Integer.parseInt(response);
                } catch (Exception e) {
                    intResult = -1;
                }
                break;

            case getSchedule:
                try {
                    JSONArray array = new JSONArray(response);

                    // Each element's seven string fields are copied into a CourseSlot through the
                    // setters named here.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);

                        CourseSlot poi = new CourseSlot();
                        poi.setName(object.getString("CourseName"));
                        poi.setTeacher(object.getString("Room"));
                        poi.setSection(object.getString("LecturerName"));
                        poi.setStartTime(object.getString("Hour"));
                        poi.setNotes(object.getString("Day"));
                        poi.setCode(object.getString("CourseId"));
                        poi.setBuilding(object.getString("Building"));

                        schedule.addPoint(poi);
                    }
                } catch (Exception e) {
                    schedule = null;
                }
                break;

            case AddRecording:
                break;

            case GetShuttle:
                shuttles.clear();

                try {
                    // Unlike the route replies, this reply is a JSON object, not an array.
                    JSONObject object = new JSONObject(response);

                    JSONArray array = object.getJSONArray("Coords");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject arrObject = array.getJSONObject(i);

                        // Position comes from Latitude and Longtitude, followed by PlateNumber,
                        // TimeToArrive and the Head value.
                        ArrivalInfo shuttle = new ArrivalInfo(new LatLng(arrObject.getDouble("Latitude"), arrObject.getDouble("Longtitude")),
                                arrObject.getInt("PlateNumber"), arrObject.getInt("TimeToArrive"), arrObject.getDouble("Head"));

                        shuttles.add(shuttle);
                    }
                } catch (Exception e) {
                    // Clearing on failure drops shuttles that were added before the bad entry.
                    shuttles.clear();
                }
                break;

            case findPathFromToCurrent:
                // A fresh Route replaces the previous one; a missing Directions or Edges field
                // makes it null.
                route = new Route();

                try {
                    JSONArray array = new JSONArray(response);
                    JSONObject object = array.getJSONObject(0);

                    String Directions = object.getString("Directions");
                    String Coordinates = object.getJSONArray("Edges").getJSONObject(0).getString("Coordinates");

                    route.parsePoints(Coordinates);
                    route.parseDirections(Directions, context);
                } catch (Exception e) {
                    route = null;
                }
                break;

            case findPathFromToShuttle:
                route = new Route();

                try {
                    // This reply is parsed as a single JSON object, unlike the array-shaped route
                    // replies.
                    JSONObject object = new JSONObject(response);

                    String Directions = object.getString("Directions");
                    String Coordinates = object.getJSONArray("Edges").getJSONObject(0).getString("Coordinates");

                    route.parsePoints(Coordinates);
                    route.parseDirections(Directions, context);
                } catch (Exception e) {
                    route = null;
                }
                break;

            case BarIlanAuth:
                // authResult is first set to "" and then replaced by the raw body.
                authResult = "";

                try {
                    authResult = response;
                    // Drops the first and last characters, so a body of "\"abc\"" gives abc. A
                    // null body makes substring throw after authResult was set to null, so null is
                    // returned. A one-character body also throws, and that character is returned
                    // unchanged.
                    authResult = authResult.substring(1, authResult.length() - 1);
                } catch (Exception e) {
                }
                break;
            case DeleteInterestPoint:
                try {
                    // parseInt throws on a null or non-numeric body, which the catch turns into
                    // false.
                    if (Integer.parseInt(response) == 0) {
                        succeeded = true;
                    } else {
                        succeeded = false;
                    }
                } catch (Exception e) {
                    succeeded = false;
                }
                break;

            case UpdateInterestPoint:
                succeeded = response != null;
                break;
            case findPathNearBy:
                route = new Route();

                try {
                    JSONArray array = new JSONArray(response);
                    JSONObject object = array.getJSONObject(0);

                    String Directions = object.getString("Directions");
                    String Coordinates = object.getJSONArray("Edges").getJSONObject(0).getString("Coordinates");

                    route.parsePoints(Coordinates);
                    route.parseDirections(Directions, context);
                } catch (Exception e) {
                    route = null;
                }
                break;
            case getSubCategories:
                // A new list is made for each parse. A parse error keeps the markers added so far,
                // and execution then continues into the next case, as the existing comment notes.
                subCategories = new ArrayList<MapMarker>();
                try {
                    JSONArray array = new JSONArray(response);

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);

                        String Name = object.getString("Name");
                        Integer Id = object.getInt("Id");
                        Integer ParentId = object.getInt("ParentId");

                        subCategories.add(new MapMarker(Id, Name, ParentId));
                    }
                } catch (Exception e) {
                }
                // falls through

            case getCategoriesNearBy:
                // Reassigned on every pass through this case, including the pass from
                // getSubCategories. Errors are swallowed, leaving the list with only the parts
                // parsed before the failure.
                nearByCategories = new ArrayList<Object>();
                try {
                    JSONObject obj = new JSONObject(response);

                    JSONArray gArray = obj.getJSONArray("Categories");
                    List<IdNamePair> genericCategories = new ArrayList<IdNamePair>();

                    for (int i = 0; i < gArray.length(); i++) {
                        JSONObject object = gArray.getJSONObject(i);

                        String Name = object.getString("Name");
                        Integer Id = object.getInt("Id");

                        genericCategories.add(new IdNamePair(Id, Name));
                    }

                    // The generic list is added before SubCategories is read, so it survives when
                    // that key is missing.
                    nearByCategories.add(genericCategories);

                    JSONArray sArray = obj.getJSONArray("SubCategories");
                    List<MapMarker> specificCategories = new ArrayList<MapMarker>();

                    for (int i = 0; i < sArray.length(); i++) {
                        JSONObject object = sArray.getJSONObject(i);

                        String Name = object.getString("Name");
                        Integer Id = object.getInt("Id");
                        Integer ParentId = object.getInt("ParentId");

                        specificCategories.add(new MapMarker(Id, Name, ParentId));
                    }

                    nearByCategories.add(specificCategories);
                } catch (Exception e) {
                }
                break;

            case AddGcm:
                break;

            case AddUserLog:
                succeeded = response != null;
                break;

            case ShareLocation:
                succeeded = response != null;
                break;

            case GetCourseNames:
                courseNames = new HashMap<String, String>();
                try {
                    // The body is a JSON string holding escaped JSON. The outer quotes are
                    // stripped and every backslash is removed, so
                    // "\"[{\\\"Column1\\\":\\\"1\\\",...}]\"" becomes a parseable array.
                    response = response.substring(1, response.length() - 1);
                    response = response.replace("\\", "");
                    JSONArray array = new JSONArray(response);

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);

                        String index = object.getString("Column1");
                        String value = object.getString("Name");

                        // A duplicate Column1 value overwrites the earlier name.
                        courseNames.put(index, value);
                    }
                } catch (Exception e) {
                    courseNames = null;
                }
                break;

            case FindPathIntShuttle:
                // Same parse as FindPathInt: directions are not read, and a missing TimeToArrival
                // makes route null.
                route = new Route();

                try {
                    JSONArray array = new JSONArray(response);
                    JSONObject object = array.getJSONObject(0);

                    // Fails when the response has no arrival time
                    object.getDouble("TimeToArrival");

                    String Coordinates = object.getJSONArray("Edges").getJSONObject(0).getString("Coordinates");

                    route.parsePoints(Coordinates);
                } catch (Exception e) {
                    route = null;
                }
                break;

            case findPathFromToCurrentShare:
                route = new Route();

                try {
                    JSONArray array = new JSONArray(response);
                    JSONObject object = array.getJSONObject(0);

                    String Directions = object.getString("Directions");

                    // Only the presence of TimeToArrival matters: getDouble throws if it is
                    // missing, which nulls route.
                    double TimeToArrival = object.getDouble("TimeToArrival");

                    String Coordinates = object.getJSONArray("Edges").getJSONObject(0).getString("Coordinates");

                    route.parsePoints(Coordinates);
                    route.parseDirections(Directions, context);
                } catch (Exception e) {
                    route = null;
                }
                break;
        }
    }

    /**
     * Set only by the getSubCategories parse and returned by getSubCategories.
     */
    List<MapMarker> subCategories;

    @Override
    protected Object doInBackground(Object... params) {

        // Must come before any request method runs, since handleResponse reads this field to
        // choose the parser. A params[0] that is not a ServerCommand throws ClassCastException.
        requestType = (ServerCommand) params[0];

        // The TaskResult carries this task, the command and, after the switch, the per-command
        // payload.
        TaskResult result = new TaskResult(this);
        result.type = requestType;

        switch (requestType) {
            case FindPathInt:
                // The (int) and (double) casts unbox Integer and Double arguments. An argument of
                // another boxed type throws ClassCastException.
                result.payload = findPathFromTo((int) params[1], (int) params[2]);
                break;
            case FindPathDouble:
                break;
            case FindPointByName:
                result.payload = findPointByName((params[1]).toString());
                break;
            case AddVertex:
                // The expected params are [command, longitude, latitude].
                result.payload = addVertex((double) params[1], (double) params[2]);
                break;
            case AddEdge:
                // params[2] is passed as longitude and params[3] as latitude, so callers pass
                // [command, inVertex, lng, lat, longs, lats].
                result.payload = addEdge((int) params[1], (double) params[3], (double) params[2], (String) params[4], (String) params[5]);
                break;
            case getInterestPoints:
                result.payload = getInterestPoints();
                break;
            case SendLocation:
                // The expected params are [command, phoneFrom, phoneTo, lat, lng, msg].
                result.payload = sendLocation((String) params[1], (String) params[2], (double) params[3], (double) params[4], (String) params[5]);
                break;
            case ReceiveLocation:
                result.payload = receiveLocation((String) params[1]);
                break;
            case addInterestPoint:
                // The expected params are [command, lng, lat, name, num, text, category].
                result.payload = addInterestPoint((double) params[1], (double) params[2], (String) params[3], (int) params[4], (String) params[5], (int) params[6]);
                break;
            case getSchedule:
                result.payload = getSchedule((String) params[1], (String) params[2]);
                break;
            case AddRecording:
                addRecording((ArrayList<GeoPoint>) params[1]);
                break;
            case GetShuttle:
                result.payload = getShuttles();
                break;
            case findPathFromToCurrent:
                double fromLat = (double) params[1];
                double fromLng = (double) params[2];
                int to = (int) params[3];
                // context must be stored before the request, because the directions parse inside
                // executeRequest uses it.
                context = (Context) params[4];

                result.payload = findPathFromToCurrent(fromLat, fromLng, to);
                break;
            case findPathFromToShuttle:
                fromLat = (double) params[1];
                fromLng = (double) params[2];
                to = (int) params[3];
                // The local variables declared in the previous case are reused here, since all
                // cases share one switch scope.
                context = (Context) params[4];

                result.payload = findPathFromToShuttle(fromLat, fromLng, to);
                break;
            case BarIlanAuth:
                result.payload = barIlanAuth((String) params[1], (String) params[2]);
                break;
            case DeleteInterestPoint:
                result.payload = deleteInterestPoint((int) params[1]);
                break;
            case UpdateInterestPoint:
                result.payload = updateInterestPoint((int) params[1], (String) params[2], (String) params[3], (int) params[4], (int) params[5]);
                break;
            case findPathNearBy:
                double lat = (double) params[1];
                double lng = (double) params[2];
                int cat = (int) params[3];
                context = (Context) params[4];

                result.payload = findPathNearBy(lat, lng, cat);
                break;
            case getSubCategories:
                result.payload = getSubCategories();
                break;
            case getCategoriesNearBy:
                result.payload = getNearByCategories();
                break;
            case AddGcm:
                addGcm((String) params[1], (String) params[2], (String) params[3]);
                break;
            case AddUserLog:
                String name = (String) params[1];
                String info = (String) params[2];
                extraData = params[3];

                result.payload = addUserLog(name, info);
                break;
            case ShareLocation:
                String userId = (String) params[1];
                String friendId = (String) params[2];
                double latitude = (double) params[3];
                double longitude = (double) params[4];

                result.payload = shareLocation(userId, friendId, latitude, longitude);
                break;
            case GetCourseNames:
                String list = (String) params[1];
                result.payload = getCourseNames(list);
                break;

            case FindPathIntShuttle:
                result.payload = findPathFromToShuttle((int) params[1], (int) params[2]);
                break;

            case findPathFromToCurrentShare:
                double userLat = (double) params[1];
                double userLong = (double) params[2];

                // params[3] must be a GeoPoint; its latitude and longitude fields become the
                // route's end point.
                GeoPoint adLoc = (GeoPoint) params[3];
                context = (Context) params[4];

                result.payload = findPathFromToCurrentShare(userLat, userLong, adLoc.latitude, adLoc.longitude);
                break;
        }

        // Commands without a payload assignment, such as AddRecording and AddGcm, return a
        // TaskResult that holds only the type and this task.
        return result;
    }

}
