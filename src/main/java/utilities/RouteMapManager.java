/*
 * Owns one GoogleMap and draws the shuttle layers on it: the route and walked-progress polylines,
 * start and end markers, location and heading-arrow markers, interest-point markers and tappable
 * zoom-region polygons. The helper classes in this package receive the manager and read its
 * package-private fields (context, map, zoomRegions, locationListeners) when they handle map
 * events. The travel mode from AppHelper chooses which resources supply the default center, the
 * route and the regions. loadRoute must run before animateToStop, and drawRoute before
 * drawProgress, because each of those reads the point list the other fills.
 */
package utilities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.brateren.Map;
import objects.GeoPoint;
import com.brateren.biu.R;
import listeners.ArrivalListener;
import objects.InterestPoint;
import app.route.ShuttleMapManager;
import app.route.ShuttleStopMarker;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class RouteMapManager {
    /**
     * Read by the helper listeners to inflate views and read preferences.
     */
    Context context;
    private boolean active;
    private PolylineOptions routeStyle, progressStyle;
    /**
     * Set by drawRoute and removed on its next call or by clearRoute.
     */
    Marker startMarker,endMarker;
    private ShuttleMapManager locationTracker;
    private Polyline routePolyline,walkedPolyline;
    /**
     * Null until loadZoomRegions first runs; setRegionsVisible does nothing while it is null.
     */
    List<ZoomRegion> zoomRegions;
    private LatLng defaultCenter = new LatLng(32.069155, 34.843068);
    /**
     * Raised to 16 for travel mode 2; used by centerOn and centerOnPoint.
     */
    private int defaultZoom = 15;
    List<LocationCallback> locationListeners = new ArrayList<>();
    /**
     * Shuttle path from loadRoute; animateToStop indexes it through each stop's point index.
     */
    private List<LatLng> routePoints;

    /**
     * Points of the route last drawn by drawRoute, which drawProgress indexes.
     */
    private List<LatLng> polylinePoints;
    Marker locationMarker = null;
    private ArrayList<Marker> interestMarkers = new ArrayList<>();
    int routeIndex = 0;
    /**
     * Slots filled by addInterestPoint(InterestPoint, index) for indexes 0 and 1;
     * hideInterestPoint searches only these two, and they are never put in interestMarkers.
     */
    private Marker firstInterestMarker,secondInterestMarker;
    private float heading;
    final private String selectedOptionsKey = "selected_options";
    Marker arrowMarker;
    GoogleMap map;

    public RouteMapManager(GoogleMap routeMap,Context context) {
        routeStyle = new PolylineOptions();
        progressStyle = new PolylineOptions();
        double defaultLat=0,defaultLang=0;
        // Modes 1 and 2 read their default center from string resources; any other mode leaves the
        // center at 0, 0 and the zoom at 15.
        switch (AppHelper.getTravelMode()) {
            case 1:
                defaultLat = Double.parseDouble(context.getResources().getString(R.string.Biu_Default_Map_Coords_Lat));
                defaultLang = Double.parseDouble(context.getResources().getString(R.string.Biu_Default_Map_Coords_Lng));
                break;
            case 2:
                defaultZoom = 16;
                defaultLat = Double.parseDouble(context.getResources().getString(R.string.Bgu_Default_Map_Coords_Lat));
                defaultLang = Double.parseDouble(context.getResources().getString(R.string.Bgu_Default_Map_Coords_Lng));
                break;
        }
        defaultCenter = new LatLng(defaultLat, defaultLang);
        map = routeMap;
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        this.context = context;
        routeStyle.color(Color.GRAY);
        // The walked part is blue, 20 px wide and at z-index 100, so it draws over the gray route,
        // which keeps the default width and z-index 0.
        progressStyle.color(Color.BLUE).width(20.0F).zIndex(100.0F);
        locationTracker = new ShuttleMapManager(map, context);
    }

    /**
     * Ray-casting test. It is true when a ray from the point toward larger x (the longitude)
     * crosses the edge. Edges wholly above or below the point in y (the latitude), or wholly at
     * smaller x, are rejected before any slope is computed.
     */
    private boolean crossesEdge(LatLng point,LatLng edgeStart,LatLng edgeEnd){
        double y1 = edgeStart.latitude, y2 = edgeEnd.latitude, x1 = edgeStart.longitude, x2 = edgeEnd.longitude;
        if ((y1 > point.latitude && y2> point.latitude) || (y1 <point.latitude && y2 < point.latitude) || (x1 < point.longitude && x2 < point.longitude))
            return false;

        // This is the edge's line as y = m*x + bee, and x is where that line meets the point's y.
        // Example: an edge from (x 0, y 0) to (x 2, y 2) gives m 1 and bee 0. A point at y 1, x
        // 0.5 then yields x 1 > 0.5, so it counts as one crossing.
        // A vertical edge (equal x) has no slope: it lies at x1, which the test above kept.
        if (x1 == x2)
            return x1 > point.longitude;
        double m = (y1 - y2) / (x1 - x2);
        double bee = (-x1) * m + y1;
        double x = (point.latitude - bee) / m;

        return x > point.longitude;
    }

    /**
     * Counts ray crossings over consecutive vertex pairs; an odd count means inside. The edge from
     * the last vertex back to the first is not tested, so the list must end with its first point
     * to be closed. With fewer than two points the loop never runs and the result is false.
     */
    boolean isInsidePolygon(LatLng point,List<LatLng> points){
        int nCross = 0;
        for (int i = 0; i < points.size()-1; i++) {
            if(crossesEdge(point,points.get(i),points.get(i+1)))
                nCross++;
        }
        return nCross % 2 == 1;
    }

    /**
     * Parses the route resource as '$'-separated "lat,lng" entries into routePoints and returns
     * how many points result. Mode 2 uses its own resource and then adds extra points along it.
     */
    public int loadRoute(Context context){
        String routeString=context.getResources().getString(R.string.ShuttleRoute);
        switch (AppHelper.getTravelMode()) {
            case 2:
                routeString = context.getResources().getString(R.string.ShuttleRoute_Bgu);
                break;
        }
        routePoints = new ArrayList<>();
        String[] coordinates = routeString.split("\\$");
        for (int i = 0; i <coordinates.length; i++) {
            String[] latLng=coordinates[i].split(",");
            // Each entry needs a comma between two numbers; a missing part throws
            // ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException.
            Double lat=Double.parseDouble(latLng[0]);
            Double lng=Double.parseDouble(latLng[1]);
            routePoints.add(new LatLng(lat,lng));
        }
        // Between each pair of original points, the gap from the last added point toward the next
        // original point is halved again and again, adding each midpoint, until
        // AppHelper.distanceMeters reports 10 or less. Example: a 40 m leg gains points at about
        // 20 m and 30 m, then stops with 10 m left. The added points crowd toward the end of each
        // leg rather than spacing evenly.
        if(AppHelper.getTravelMode()== 2){
            List<LatLng> extendedRoute = new ArrayList<>();
            for (int i = 1; i < routePoints.size(); i++) {
                extendedRoute.add(routePoints.get(i-1));
                LatLng middlePoint = routePoints.get(i-1);
                while (AppHelper.distanceMeters(middlePoint,routePoints.get(i))>10) {
                    middlePoint = new LatLng((middlePoint.latitude + routePoints.get(i).latitude) / 2, (middlePoint.longitude + routePoints.get(i).longitude) / 2);
                    extendedRoute.add(middlePoint);
                }
            }
            // Each pass adds only the start of its leg, so the last original point is added after
            // the loop.
            extendedRoute.add(routePoints.get(routePoints.size()-1));
            routePoints =extendedRoute;
        }
        return routePoints.size();
    }

    public GoogleMap getMap() {
        return this.map;
    }

    /**
     * The center jumps at once, then the zoom animates as a separate camera update.
     */
    public void moveCameraTo(double lat, double lng, float zoom) {
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
        this.zoomTo(zoom);
    }

    /**
     * Acts only once showArrow has created arrowMarker. It keeps the camera's current target, zoom
     * and tilt, replaces only the bearing, and moves without animation.
     */
    public void setBearing(float bearing) {
        if (this.arrowMarker != null) {
            this.arrowMarker.getPosition();
            CameraPosition pos = CameraPosition.builder(this.map.getCameraPosition())
                    .bearing(bearing)
                    .build();
            this.map.moveCamera(CameraUpdateFactory.newCameraPosition(pos));
        }
    }

    /**
     * Replaces any previous walked line with one through polylinePoints 0 to pointIndex inclusive.
     * When a next point exists, it stores element 1 of AppHelper.distanceDetails toward that point
     * as the heading that getHeading returns. pointIndex must be below the size of the route last
     * drawn by drawRoute.
     */
    public void drawProgress(int pointIndex){
        if(walkedPolyline!=null)
            walkedPolyline.remove();
        walkedPolyline = this.map.addPolyline(progressStyle);
        List<LatLng> walkedPoints= new ArrayList<>();
        for (int i = 0; i <= pointIndex; i++) {
            walkedPoints.add(new LatLng(polylinePoints.get(i).latitude,polylinePoints.get(i).longitude));
        }
        walkedPolyline.setPoints(walkedPoints);
        if(pointIndex+1 < this.polylinePoints.size()) {
            heading = AppHelper.distanceDetails(this.polylinePoints.get(pointIndex), this.polylinePoints.get(pointIndex + 1))[1];
        }
    }

    public void onStepChanged(int stepIndex,Context context){
    }

    public void showLocation(Location location){
         if(location!=null)
            this.updateLocationMarker(location,R.drawable.man,false);
    }

    /**
     * A null location does nothing. A new marker with the given image is made only when none
     * exists or toUpdateIcon is true, and any old one is removed first; otherwise the existing
     * marker is only moved.
     */
    public void updateLocationMarker(Location location,int imageResource,boolean toUpdateIcon){
        if(location!=null){
            if (locationMarker == null || toUpdateIcon)
            {
                if (locationMarker != null)
                    locationMarker.remove();
                BitmapDescriptor destinationIcon = BitmapDescriptorFactory.fromResource(imageResource);
                locationMarker = this.map.addMarker(new MarkerOptions().position(
                        new LatLng(location.getLatitude(), location.getLongitude()))
                        .icon(destinationIcon));
            }
            locationMarker.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }


    /**
     * Animates to the map's maximum zoom with a 45 degree bearing and a 60 degree tilt; the int
     * cast drops any fraction, so a maximum of 21.5 gives 21.
     */
    public void tiltCameraTo(LatLng location) {
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(location)
                .zoom((int) this.map.getMaxZoomLevel())
                .bearing(45.0F)
                .tilt(60.0F)
                .build();
        this.map.animateCamera(CameraUpdateFactory
                .newCameraPosition(cameraPosition));
    }

    /**
     * The installed ZoomCategoryListener toggles regions and category markers as the zoom passes
     * 16 and reports the category changes to the given Map.
     */
    public void attachCameraListener(Map map) {

        this.map.setOnCameraChangeListener(new ZoomCategoryListener(this,map));
    }

    public void moveCameraToPoint(GeoPoint place, int zoomLevel) {
        moveCameraTo(place.getLatitude(),place.getLongitude(),zoomLevel);
    }


    /**
     * Advances the stop to its next route point, then animates its marker from where it is to
     * routePoints at that index, over AppHelper.travelTimeMillis for the leg. loadRoute must have
     * run, and the advanced index must be at least 1, because index minus 1 is read. A stop
     * without a marker is skipped and not advanced.
     */
    public void animateToStop(final ShuttleStopMarker stop, final ArrivalListener callback) {
        final Marker marker=stop.getMarker();
        if(marker!=null){
            int pointIndex =stop.advancePointIndex();
            // When the stop reports it has arrived, its marker first snaps to the start of the new
            // leg.
            if(stop.getArrived()){
                stop.getMarker().setPosition(routePoints.get(pointIndex - 1));
            }
            final LatLng toPosition =this.routePoints.get(pointIndex);
            long duration=AppHelper.travelTimeMillis(routePoints.get(pointIndex-1),routePoints.get(pointIndex));
            // A zero travel time becomes 10 ms, so MarkerAnimator never divides by zero and still
            // ends at t of 1.
            if(duration==0) {
                duration = 10;
            }
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the main thread; every frame then runs on that thread.
            final Handler handler = new Handler();
            final long start = SystemClock.uptimeMillis();
            final Projection proj =this.map.getProjection();
            // The start is the marker's position converted to screen pixels and back through the
            // current projection.
            final LatLng startLatLng = proj.fromScreenLocation(proj.toScreenLocation(marker.getPosition()));
            final Interpolator interpolator = new LinearInterpolator();
            handler.post(new MarkerAnimator(this,start, interpolator, duration, toPosition, startLatLng, marker, handler,callback, stop));
        }
    }

    /**
     * The map holds one adapter, so this replaces the texts and markers from any earlier call.
     */
    public void setInfoWindowAdapter(Marker startMarker,String startText,Marker endMarker,String endText){
        this.map.setInfoWindowAdapter(new InterestInfoWindowAdapter(this,startMarker,startText,endMarker,endText));
    }

    /**
     * Only the two indexed slots are searched, so markers from the other addInterestPoint
     * overloads need removeInterestPoint. A removed slot still holds its marker reference.
     */
    public void hideInterestPoint(String id ){
        if(firstInterestMarker!=null && firstInterestMarker.getId().equals(id))
            firstInterestMarker.remove();
        else if(secondInterestMarker !=null && secondInterestMarker.getId().equals(id))
            secondInterestMarker.remove();

    }

    /**
     * An empty message shows nothing; a null one throws NullPointerException.
     */
    @SuppressLint("ShowToast")
    public void showToast(String msg,Context context){
        if(!msg.equals(""))
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Removes the previous route, walked line and end markers, then draws the given points as the
     * gray route. Each point is copied into polylinePoints so drawProgress indexes the same list.
     * The end marker is always added, the start marker only when showStartMarker is true, and the
     * info-window adapter is rebuilt with the current marker fields. routePolylinePoints must not
     * be empty, because its first and last points are read.
     */
    public void drawRoute(ArrayList<LatLng> routePolylinePoints,String startMarkerTitle,String endMarkerTitle,boolean showStartMarker){
        if(routePolyline!=null)
            routePolyline.remove();
        if(walkedPolyline!=null)
            walkedPolyline.remove();
        if(startMarker!=null)
            startMarker.remove();
        if(endMarker!=null)
            endMarker.remove();
        routePolyline = this.map.addPolyline(routeStyle);
        polylinePoints =routePolyline.getPoints();
        for (int i = 0; i < routePolylinePoints.size(); i++) {
            polylinePoints.add(new LatLng(routePolylinePoints.get(i).latitude,routePolylinePoints.get(i).longitude));
        }
        if(showStartMarker)
            startMarker = this.map.addMarker(new MarkerOptions().position(new LatLng(polylinePoints.get(0).latitude,polylinePoints.get(0).longitude)));
        endMarker = this.map.addMarker(new MarkerOptions().position(new LatLng(polylinePoints.get(polylinePoints.size()-1).latitude,polylinePoints.get(polylinePoints.size()-1).longitude)));
        routePolyline.setPoints(polylinePoints);
        setInfoWindowAdapter(startMarker,startMarkerTitle,endMarker,endMarkerTitle);
    }

    /**
     * Callbacks get fixes only after startLocationUpdates installs the forwarder; a callback added
     * twice is called twice.
     */
    public void addLocationListener(LocationCallback callback){
        locationListeners.add(callback);
    }

    public void setMyLocationEnabled(boolean on){
        this.map.setMyLocationEnabled(on);
    }

    /**
     * Draws the GeoPoints in the gray route style and makes the result the routePolyline that
     * drawRoute and clearRoute remove. The points go into a local list, so polylinePoints does not
     * change.
     */
    public void addEdge(ArrayList<GeoPoint> edgePoints){
        routePolyline = this.map.addPolyline(routeStyle);
        List<LatLng> polylinePoints =routePolyline.getPoints();
        for (int i = 0; i < edgePoints.size(); i++) {
            polylinePoints.add(new LatLng(edgePoints.get(i).getLatitude(),edgePoints.get(i).getLongitude()));
        }
        routePolyline.setPoints(polylinePoints);
    }

    /**
     * Each of these overloads stores the marker in interestMarkers. It returns the marker's getId()
     * value, which removeInterestPoint matches against.
     */
    public String addInterestPoint(final double x,final double y,final int imageResource) {
        final LatLng latlng = new LatLng(x,y);
        final BitmapDescriptor destinationIcon = BitmapDescriptorFactory.fromResource(imageResource);
        Marker addedMarker = this.map.addMarker(new MarkerOptions().position(
                latlng).icon(destinationIcon));
        interestMarkers.add(addedMarker);
        return addedMarker.getId();
    }

    /**
     * x is the latitude and y the longitude here, as in the other overloads; hue 240 gives the
     * default marker pin tinted blue.
     */
    public String addInterestPoint(final double x,final double y,final String title) {
        final LatLng latlng = new LatLng(x,y);
        final BitmapDescriptor destinationIcon = BitmapDescriptorFactory.defaultMarker(240.0F);
        Marker addedMarker = this.map.addMarker(new MarkerOptions().position(
                latlng).icon(destinationIcon).title(title));
        interestMarkers.add(addedMarker);
        return addedMarker.getId();
    }

    public String addInterestPoint(final double x, final double y,final  String title,final  int imageResource) {
        final LatLng latlng = new LatLng(x,y);
        final BitmapDescriptor destinationIcon = BitmapDescriptorFactory.fromResource(imageResource);
        Marker addedMarker = this.map.addMarker(new MarkerOptions().position(
                latlng).icon(destinationIcon).title(title));
        interestMarkers.add(addedMarker);
        return addedMarker.getId();
    }

    public String addInterestPoint(final double x, final double y,final  String title,final BitmapDescriptor iconC) {
        final LatLng latlng = new LatLng(x,y);
        Marker addedMarker = this.map.addMarker(new MarkerOptions().position(
                latlng).icon(iconC).title(title));
        interestMarkers.add(addedMarker);
        return addedMarker.getId();
    }

    /**
     * This marker is not added to interestMarkers. Index 0 or 1 stores it in the slot that
     * hideInterestPoint checks; any other index leaves it untracked.
     */
    public String addInterestPoint(InterestPoint point,int index){
        Marker addedMarker = this.map.addMarker(new MarkerOptions()
                .position(point.getLocation().getLatLng()).title(point.describe(this.context)));
        if(index == 0)
            this.firstInterestMarker = addedMarker;
        else if(index == 1)
            this.secondInterestMarker = addedMarker;
        return addedMarker.getId();
    }

    public void startLocationUpdates() {
        this.map.setOnMyLocationChangeListener(new LocationForwarder(this));
    }

    public void zoomTo(float level) {
        this.map.animateCamera(CameraUpdateFactory.zoomTo(level));
    }

    /**
     * Builds the regions only on the first call; later calls just show them again. Each entry of
     * the mode's region array holds '$'-separated "lat, lng" pairs. Each entry becomes a polygon
     * filled with the color at the same index, plus a ZoomRegion that records its points and
     * bounding box.
     */
    public void loadZoomRegions(Context context){
        if(this.zoomRegions ==null) {
            this.zoomRegions = new ArrayList<>();
            String [] colors = context.getResources().getStringArray(R.array.zoomout_regions_color);
            String [] zoomOut_RegionsArr = context.getResources().getStringArray(R.array.zoomout_regions);
            switch (AppHelper.getTravelMode()){
                case 2:
                    colors = context.getResources().getStringArray(R.array.zoomout_regions_color_bgu);
                    zoomOut_RegionsArr = context.getResources().getStringArray(R.array.zoomout_regions_bgu);
                    break;
                case 1:
                    break;
            }
            int i=0;
            for (String region : zoomOut_RegionsArr) {
                List<LatLng> points = new ArrayList<>();
                String[] latlngs = region.split("\\$");
                double maxLat = Double.MIN_VALUE;
                double minLat = Double.MAX_VALUE;
                double maxLng = Double.MIN_VALUE;
                double minLng = Double.MAX_VALUE;
                for (String latlng : latlngs) {
                    String coords[] = latlng.split(",");
                    LatLng location = new LatLng(Double.parseDouble(coords[0].trim()), Double.parseDouble(coords[1].trim()));
                    points.add(location);
                    if (location.latitude < minLat)
                        minLat = location.latitude;
                    if (location.latitude > maxLat)
                        maxLat = location.latitude;
                    if (location.longitude < minLng)
                        minLng = location.longitude;
                    if (location.longitude > maxLng)
                        maxLng = location.longitude;
                }
                PolygonOptions options = new PolygonOptions().addAll(points);
                // colors needs an entry for every region. i is incremented here, so the switch
                // below sees 1 for the first region, 2 for the second, and so on.
                options = options.fillColor(AppHelper.parseColor(colors[i++])).strokeWidth(0.0F).zIndex(10.0F);
                Polygon zoneRegion = this.map.addPolygon(options);
                zoneRegion.setZIndex(10.0F);
                this.zoomRegions.add(new ZoomRegion(this,zoneRegion, points, maxLat, minLat, maxLng, minLng));

                // Mode 1 also places a label image 100 m wide at each region's bounding-box
                // center, at z-index 20 above the polygon's 10.
                if(AppHelper.getTravelMode() == 1) {
                    BitmapDescriptor bitmap = null;
                    switch (i) {
                        case 0:
                            bitmap = BitmapDescriptorFactory.fromResource(R.drawable.r100);
                            break;
                        case 1:
                            bitmap = BitmapDescriptorFactory.fromResource(R.drawable.r100);
                            break;
                        case 2:
                            bitmap = BitmapDescriptorFactory.fromResource(R.drawable.r200);
                            break;
                        case 3:
                            bitmap = BitmapDescriptorFactory.fromResource(R.drawable.r300);
                            break;
                        case 4:
                            bitmap = BitmapDescriptorFactory.fromResource(R.drawable.r400);
                            break;
                        case 5:
                            bitmap = BitmapDescriptorFactory.fromResource(R.drawable.r500);
                            break;
                        case 6:
                            bitmap = BitmapDescriptorFactory.fromResource(R.drawable.r600);
                            break;
                        case 7:
                            bitmap = BitmapDescriptorFactory.fromResource(R.drawable.r800);
                            break;
                        case 8:
                            bitmap = BitmapDescriptorFactory.fromResource(R.drawable.r900);
                            break;
                        case 9:
                            bitmap = BitmapDescriptorFactory.fromResource(R.drawable.r1000);
                            break;
                        case 10:
                            bitmap = BitmapDescriptorFactory.fromResource(R.drawable.r1100);
                            break;
                    }
                    this.zoomRegions.get(this.zoomRegions.size() - 1)
                            .setOverlay(this.map.addGroundOverlay(new GroundOverlayOptions()
                            .position(zoomRegions.get(zoomRegions.size() - 1).getCenter(), 100.0F)
                            .zIndex(20.0F)
                            .image(bitmap)));
                }
            }
        }
        // Runs on every call, so each call also reinstalls the region click listener.
        this.setRegionsVisible(true);
    }

    /**
     * Animates to the point at defaultZoom, with the camera flat and facing north.
     */
    public void centerOn(LatLng point){
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(point)
                .zoom(defaultZoom)
                .bearing(0.0F)
                .tilt(0.0F)
                .build();
        this.map.animateCamera(CameraUpdateFactory
                .newCameraPosition(cameraPosition));
    }

    /**
     * Removes each tracked marker whose id matches, ignoring case, from the map and from
     * interestMarkers.
     */
    public void removeInterestPoint(String id) {

        for (int i = 0; i < interestMarkers.size(); i++) {
            if (interestMarkers.get(i).getId().equalsIgnoreCase(id)) {
                interestMarkers.get(i).remove();
                interestMarkers.remove(i);
            }
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public float getHeading() {
        return heading;
    }

    public void centerOnPoint(LatLng location){
        moveCameraToPoint(new GeoPoint(location.longitude,location.latitude),defaultZoom);
    }

    /**
     * Does nothing before loadZoomRegions has run. Showing installs a new RegionClickListener;
     * hiding clears the map's click listener, which also drops any other listener set on the map.
     */
    public void setRegionsVisible(boolean isVisible){
        if(this.zoomRegions!=null){
            for (ZoomRegion zoomRegion : zoomRegions) {
                zoomRegion.setVisible(isVisible);
            }
            if(isVisible){
                this.map.setOnMapClickListener(new RegionClickListener(this));
            }
            else
                this.map.setOnMapClickListener(null);
        }
    }

    /**
     * arrowMarker and locationMarker are reset to null here, so the next showArrow and showLocation
     * create new ones. Ends by recentering at the default zoom with both angles at 0.
     */
    public void clearRoute() {
        if (routePolyline != null)
            routePolyline.remove();
        if (walkedPolyline != null)
            walkedPolyline.remove();
        if (startMarker != null)
            startMarker.remove();
        if (endMarker != null)
            endMarker.remove();
        if(arrowMarker != null){
            arrowMarker.remove();
            this.arrowMarker=null;
        }
        if(locationMarker !=null){
            locationMarker.remove();
            this.locationMarker=null;
        }
        centerOn(defaultCenter);
    }

    /**
     * Created on the first call and only moved afterward. setBearing acts only once this has run.
     */
    public void showArrow(LatLng location){
        if(this.arrowMarker == null) {
            BitmapDescriptor destinationIcon = BitmapDescriptorFactory.fromResource(R.drawable.arrow);
            this.arrowMarker = this.map.addMarker(new MarkerOptions().position(
                    location)
                    .icon(destinationIcon));

        }
        this.arrowMarker.setPosition(location);
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Returns the field itself, which is null before loadRoute.
     */
    public List<LatLng> getRoutePoints() {
        return this.routePoints;
    }

    /**
     * The field keeps the removed marker, so updateLocationMarker makes a new one only when
     * toUpdateIcon is true. Calling this before any marker exists throws NullPointerException.
     */
    public void hideLocationMarker() {
        this.locationMarker.remove();
    }
}
