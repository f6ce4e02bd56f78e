package utilities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.maps.model.LatLng;
import com.brateren.biu.R;

import app.fragments.ExplainFragment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

/**
 * Static helpers for geometry, preferences, fragments, analytics, network and input. The two
 * static fields are shared by every caller in the process.
 */
public class AppHelper {

    /**
     * Holds the whiteout bitmap until setCachedBitmap(null) clears it.
     */
    public static Bitmap cachedBitmap  = null;
    /**
     * Only the value 2 changes the speed in travelTimeMillis; every other value gives 22 km/h.
     */
    public static int travelMode       = 0;

    /**
     * Get distance between a pair of coordinates
     *
     * @param latLng1 position 1
     * @param latLng2 position 2
     * @return Distance in meters
     */
    public static double distanceMeters(LatLng latLng1, LatLng latLng2) {

        // The array needs at least one slot; the second slot receives the initial bearing, which
        // this overload drops.
        float[] results = new float[2];
        Location.distanceBetween(latLng1.latitude, latLng1.longitude,latLng2.latitude, latLng2.longitude, results);

        return results[0];
    }

    /**
     * A little different from the one before. Is used for calculating distances from a LatLng and a Location object
     *
     * @param latLng        position 1
     * @param location      position 2
     */
    public static double distanceMeters(LatLng latLng, Location location) {
        return distanceMeters(latLng, new LatLng(location.getLatitude(), location.getLongitude()));
    }

    /**
     * Converts a location object to a LatLng object
     *
     * @param location The location object to convert
     * @return Location converted to LatLng
     */
    public static LatLng toLatLng(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * Parses a String to a LatLng object
     *
     * @param s A string representing a LatLng
     * @return A LatLng representing the given string
     */
    public static LatLng parseLatLng(String s) {
        // Expects "lat,lng", e.g. "32.07,34.84" gives LatLng(32.07, 34.84). Extra parts are
        // ignored. Fewer than two parts throw ArrayIndexOutOfBoundsException, and non-numeric
        // parts throw NumberFormatException.
        String[] coordinates = s.split(",");
        return new LatLng(Double.parseDouble(coordinates[0]), Double.parseDouble(coordinates[1]));

    }

    /**
     * A quick way of reading from the shared preferences, that takes selected university into consideration
     *
     * @param key The key to use for calculating value
     * @param c   The calling activity
     * @return The read object, or null if there was a problem
     *
     */
    public static Object readPref(String key, Context c) {

        // Only university 2 gets its own key space: "routes" becomes "routes_bgu". Every other id,
        // including -1, uses the bare key. readPref, writePref and removePrefs must apply the same
        // suffix or they miss each other's data.
        switch (getUniversityId(c)) {
            case 2:
                key = key + "_bgu";
                break;
        }

        SharedPreferences settings = c.getSharedPreferences("userDetails", Context.MODE_PRIVATE);

        // A missing key reads as an empty string, which holds no serialized object, so the result
        // is null.
        String objectString = settings.getString(key, "");
        return deserialize(objectString);

    }

    /**
     * Utility function to deserialize a string
     *
     * @param objectString  The string to deserialize
     * @return              The object represented by the string
     */
    public static Object deserialize(String objectString) {
        // A null string throws NullPointerException, and text that is not Base64 throws
        // IllegalArgumentException to the caller. Stream and class errors only print and give
        // null, so null means either absent or unreadable.
        byte[] inBytes = Base64.decode(objectString.getBytes(), Base64.DEFAULT);
        Object temp = null;

        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(inBytes));
            temp = in.readObject();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        return temp;
    }

    /**
     * Serializes a given object to a string
     *
     * @param inObject  The object to serialize
     * @return          A serialized string representing the given object
     */
    public static String serialize(Object inObject) {
        // Stays null if writing fails, e.g. NotSerializableException for a value in the graph that
        // is not Serializable.
        String objectString = null;

        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out;
            out = new ObjectOutputStream(bos);

            out.writeObject(inObject);
            // Closing flushes buffered data into bos, so toByteArray must come after it.
            out.close();

            objectString = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return objectString;

    }

    /**
     * Write preference with no regards to university
     *
     * @param key       The key for the preference
     * @param objective The object to write
     * @param c         The context
     */
    public static void writePrefRaw(String key, Object objective, Context c) {
        // Uses the key exactly as given. Keys read with readPrefRaw, such as "whichUniversity",
        // must be written here so the suffix never applies to them.
        SharedPreferences settings = c.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, serialize(objective));
        // commit() writes synchronously and blocks until the write finishes.
        editor.commit();
    }

    /**
     * Read preference with no regards to university
     *
     * @param key       The key for the preference
     * @param c         The context
     * @return          The read object
     */
    public static Object readPrefRaw(String key, Context c) {
        SharedPreferences settings = c.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        String objectString = settings.getString(key, "");
        return deserialize(objectString);

    }

    /**
     * A quick way of writing to the shared preferences, that takes selected university into consideration
     *
     * @param key           The key to use for the value
     * @param objectToWrite The object to save
     * @param c             The calling activity
     *
     */
    public static void writePref(String key, Object objectToWrite, Context c) {

        switch (getUniversityId(c)) {
            case 2:
                key = key + "_bgu";
                break;
        }

        SharedPreferences settings = c.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(key, serialize(objectToWrite));
        editor.commit();

    }

    /**
     * Removes every key under the current university's suffix and commits once. The university id
     * is read again for each key.
     */
    public static void removePrefs(Context c, String... keys) {
        SharedPreferences settings = c.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        for (String key : keys) {

            switch (getUniversityId(c)) {
                case 2:
                    key = key + "_bgu";
                    break;
            }
            editor.remove(key);
        }

        editor.commit();

    }

    /**
     * Checks if phone version is lower than Honeycomb
     *
     * @return          true if phone is running a version below Honeycomb, false otherwise
     */
    public static boolean isLegacyAndroid() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Gets university ID with which app is working
     *
     * @param c The calling activity
     * @return The University ID
     */
    public static int getUniversityId(Context c) {

        try {
            // A missing value makes readPrefRaw return null, so toString throws and the catch
            // gives -1. A non-numeric value also gives -1, which matches no suffix case.
            String ans = readPrefRaw("whichUniversity", c).toString();
            if (!ans.equals("")) {
                return Integer.parseInt(ans);
            }
        } catch (Exception ignored) {}
        return -1;

    }

    /**
     * Clears content of the content fragment in the given fragment manager
     */
    public static void clearContentFragment(FragmentManager manager) {

        // The transaction is committed only when a fragment is present. The drawer selection is
        // reset to 0 either way.
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment contentFragment = manager.findFragmentById(R.id.content_frame);

        if (contentFragment != null) {
            transaction.remove(contentFragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            transaction.commit();
        }

        DrawerMenu.setCurrent(0);

    }

    /**
     * Event tracking hook; currently does nothing
     *
     * @param c             Calling context
     * @param category      The category this event belongs to
     * @param action        The action which caused the event
     * @param label         A label to categorize events with
     * @param value         A numeric value to associate with the event
     */
    public static void trackEvent(Context c, String category, String action, String label, Long value) {
    }

    /**
     * Sends an analytics screen view for the given screen name
     *
     * @param c           Calling context
     * @param screenName  The name of the screen to report
     */
    public static void trackScreen(Context c, String screenName) {

        Tracker tracker = EasyTracker.getInstance(c);

        // Screen names get the same university suffix as preference keys, e.g. "Map" becomes
        // "Map_bgu".
        switch (getUniversityId(c)) {
            case 2:
                screenName = screenName + "_bgu";
                break;
        }

        tracker.set("&cd", screenName);

        tracker.send(MapBuilder.createAppView().build());
    }

    /**
     * Sets travel mode for convenience
     *
     * @param travelMode    The mode of travel to set
     */
    public static void setTravelMode(int travelMode) {
        AppHelper.travelMode = travelMode;
    }

    /**
     * Estimates the time to travel between two positions,
     * using 14 km/h in travel mode 2 and 22 km/h otherwise
     *
     * @param latLng1 position 1
     * @param latLng2 position 2
     * @return Milliseconds to reach
     */
    public static long travelTimeMillis(LatLng latLng1, LatLng latLng2) {

        // Speed is 14000 m/h in mode 2, otherwise 22000 m/h. Example: 7000 m in mode 2 is 0.5 h,
        // which is 1,800,000 ms. The cast truncates toward zero.
        return (long)((distanceMeters(latLng1, latLng2) / (getTravelMode() == 2 ? 14000 : 22000)) * 60 * 60 * 1000);

    }

    /**
     * Estimates the time, in whole seconds, to cover the distance between two positions
     * plus an extra distance in meters, at 4.3 km/h
     */
    public static double travelTimeSeconds(LatLng latLng1, LatLng latLng2, double extraMeters) {
        // The result is whole seconds held in a double. The extra distance is in meters, and
        // the speed is 4300 m/h. Example: 800 m + 60 m is 860 m, 0.2 h, 720 s.
        return (long) (((distanceMeters(latLng1, latLng2) + extraMeters) / (4300)) * 60 * 60 );
    }

    /**
     * Convenience method for getting the travel mode
     *
     * @return the current set travel mode
     */
    public static int getTravelMode() {
        return travelMode;
    }

    /**
     * Check if there's connectivity
     *
     * @param context The activity from where the connectivity is checked
     * @return true if there is connectivity, false otherwise
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Any active network counts, whatever its connection state.
        return activeNetworkInfo != null;
    }

    /**
     * A utility function used for showing the explain fragment, should the explain page be shown for the first time
     *
     * @param a     The calling activity
     * @param type  Type of explain page to show
     */
    public static void showFirstRunFragment(FragmentActivity a, int type) {
        // The flag is stored per type and per university, so switching university shows the page
        // again. It is written as soon as the add is committed, so the page appears once even if
        // the user leaves it early. Any exception is swallowed, e.g. ClassCastException when the
        // stored value is not a Boolean.
        try {
            // Try to read from preferences whether the feature has been explained
            Boolean shouldExplain = (Boolean) AppHelper.readPref("firstTime_" + type, a.getApplicationContext());
            if (shouldExplain == null || !shouldExplain.booleanValue()) {
                FragmentManager fm = a.getSupportFragmentManager();
                ExplainFragment explain = new ExplainFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                explain.setArguments(bundle);
                fm.beginTransaction().add(R.id.content_frame, explain).commit();

                // write firstTime with True
                AppHelper.writePref("firstTime_" + type, true, a.getApplicationContext());
            }
        } catch (Exception e) {}
    }

    /**
     * Clears the hint of the given text field while it has focus and restores it afterwards
     *
     * @param editText   The text field
     * @param hintResId  The string resource of the hint
     * @param c          The context used for reading the hint
     */
    public static void setHintOnFocus(EditText editText, int hintResId, Context c) {
        // Replaces any focus listener already set on the field.
        editText.setOnFocusChangeListener(new HintOnFocusListener(editText, c, hintResId));
    }

    /**
     * Checks if the GPS is enabled
     *
     * @param context   The application context
     * @return          True if GPS is enabled, false otherwise
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        // Checks only the GPS provider.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Hides the keyboard on the given activity
     *
     * @param a The calling activity
     */
    public static void hideKeyboard(Activity a) {
        InputMethodManager imm = (InputMethodManager)a.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = a.getCurrentFocus();
        // With no focused view there is no window token, so the keyboard is left as it is.
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Parse and return integer color
     *
     * @param rgbStr    The string representing the color as "alpha,red,green,blue"
     * @return          The color, ready for drawing
     */
    public static int parseColor(String rgbStr) {
        // Alpha comes first: "255,0,128,255" is opaque with red 0, green 128, blue 255. Needs at
        // least four parts, each expected in 0..255. Extra parts are ignored.
        String[] values = rgbStr.split(",");
        return Color.argb(Integer.parseInt(values[0]), Integer.parseInt(values[1]), Integer.parseInt(values[2]), Integer.parseInt(values[3]));
    }

    /**
     * Convenience method to set the bitmap for the whiteout image
     *
     * @param bitmap    The bitmap to set (or null to clear)
     */
    public static void setCachedBitmap(Bitmap bitmap) {
        cachedBitmap = bitmap;
    }

    /**
     * Convenience method to read the bitmap from for the whiteout image
     *
     * @return  The cached bitmap for the whiteout image
     */
    public static Bitmap getCachedBitmap() {
        return cachedBitmap;
    }

    /**
     * Gets the distance (meters) and initial bearing between two LatLng objects
     *
     */
    public static float[] distanceDetails(LatLng sourceCoordinates, LatLng targetCoordinates) {
        // distance[0] is meters and distance[1] is the initial bearing in degrees.
        float[] distance = new float[2];
        Location.distanceBetween(sourceCoordinates.latitude, sourceCoordinates.longitude, targetCoordinates.latitude, targetCoordinates.longitude, distance);
        return distance;
    }

    /**
     * Downloads a bitmap from a URL, following the last Location header if the response is not OK
     *
     * @param url The URL to download the bitmap from
     * @return The downloaded bitmap, or null on failure
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        // Blocks on the network. Each followed Location header recurses with its own client, and
        // the outer client stays open until the inner call returns.
        final AndroidHttpClient client = AndroidHttpClient.newInstance("Android");
        final HttpGet getRequest = new HttpGet(url);

        try {
            HttpResponse response = client.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();
            // A non-200 response without a Location header gives null.
            if (statusCode != HttpStatus.SC_OK) {
                Header[] headers = response.getHeaders("Location");
                if (headers != null && headers.length != 0) {
                    String newUrl = headers[headers.length - 1].getValue();
                    return downloadBitmap(newUrl);
                }
                return null;
            }

            final HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream inputStream = null;
                try {
                    inputStream = entity.getContent();

                    // Data that cannot be decoded yields null, which is returned as is.
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    // Releases the connection even when decoding failed.
                    entity.consumeContent();
                }
            }
        } catch (Exception e) {
            // Every exception, including one from a followed redirect, gives null.
            getRequest.abort();
            return null;
        } finally {
            if (client != null) {
                client.close();
            }
        }
        return bitmap;
    }

    /**
     * Checks if user has saved their credentials already
     *
     * @param c             Calling context
     * @return              True if user has saved their details already, false otherwise
     */
    public static boolean hasSavedCredentials(Context c) {
        // Both values are read under the university suffix and must be non-empty Strings. A stored
        // value of another type throws ClassCastException.
        String username = (String) AppHelper.readPref("BIU_user", c);
        String password = (String) AppHelper.readPref("BIU_pass", c);

        return username != null && !username.equals("") && password != null && !password.equals("");
    }

    /**
     * Checks whether the saved user is one of a fixed set of user IDs
     *
     * @param appContext    The calling context
     * @return              True if the saved user is in the fixed set
     */
    public static boolean isUserLoggedIn(Context appContext) {

        // The result depends only on whether the saved user equals one of the four IDs below. Any
        // other saved user gives false.
        String userName = (String) AppHelper.readPref("BIU_user", appContext);

        if (userName != null) {
            if (userName.equals("000000001") || userName.equals("000000002") || userName.equals("000000003") || userName.equals("000000004")) {
                return true;
            }
        }

        return false;
    }
} // AppHelper
