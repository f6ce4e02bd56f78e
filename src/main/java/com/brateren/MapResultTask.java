/*
 * Applies finished map-related server requests to the Map screen. It dispatches on the result
 * type: search and interest point results add markers, while route results hide the wait view and
 * draw the route.
 */
package com.brateren;

import android.view.Gravity;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import app.fragments.NearByFragment;
import objects.GeoPoint;
import objects.InterestPoint;
import objects.Route;
import objects.SearchParams;
import utilities.DrawerMenu;

public class MapResultTask extends RemoteRequestTask {

  final Map owner;

  MapResultTask(Map owner) {
    this.owner = owner;
  }

  @Override
  protected void onPostExecute(Object result) {
    TaskResult taskResult = (TaskResult) result;
    switch (taskResult.type) {
      // The payload is SearchParams; one marker is placed at its filter point, titled with the
      // query.
      case ReceiveLocation:
        SearchParams sp = (SearchParams) taskResult.payload;
        String search_string = sp.getQuery();
        GeoPoint gp = sp.getFilter();
        owner.googleMap.addMarker(new MarkerOptions().position(
            new LatLng(gp.getLatitude(), gp.getLongitude()))
            .title(search_string));
        break;
      // Internal route: the drawer fragment is removed and the estimated duration is shown.
      case FindPathInt:
        owner.waitLayout.setVisibility(View.GONE);
        Route route = (Route) taskResult.payload;
        // showRoute is called even when the route is null; the steps after it run only for a
        // route.
        owner.showRoute(route, true, owner.destinationName);
        if (route != null) {
          DrawerMenu.removeFragment();
          owner.estimationLayout.setVisibility(View.VISIBLE);
          owner.estimatedUpdateText.setText(route.formatDuration(owner
              .getBaseContext()));
          DrawerMenu.closeDrawer(Gravity.START);
        }
        DrawerMenu.hideSearch();
        break;
      // Route from the current position: shows the estimate and starts navigation at once.
      case findPathFromToCurrent:
        owner.waitLayout.setVisibility(View.GONE);
        Route currentRoute = (Route) taskResult.payload;
        owner.showRoute(currentRoute, false, owner.destinationName);
        if (currentRoute != null) {
          owner.estimationLayout.setVisibility(View.VISIBLE);
          owner.estimatedUpdateText.setText(currentRoute.formatDuration(owner
              .getBaseContext()));
          owner.beginNavigation();
          DrawerMenu.closeDrawer(Gravity.START);
        }
        DrawerMenu.hideSearch();
        break;
      // Shuttle route: shows no estimate, and navigation starts only in shuttle mode.
      case findPathFromToShuttle:
        owner.waitLayout.setVisibility(View.GONE);
        Route shuttleRoute = (Route) taskResult.payload;
        owner.showRoute(shuttleRoute, false, owner.destinationName);
        if (shuttleRoute != null) {
          if (owner.shuttleMode) {
            owner.beginNavigation();
          }
          DrawerMenu.closeDrawer(Gravity.START);
        }
        DrawerMenu.hideSearch();
        break;
      // Nearby route, titled with the name chosen in NearByFragment; the wait view is not hidden
      // here.
      case findPathNearBy:
        Route nearbyRoute = (Route) taskResult.payload;
        owner.showRoute(nearbyRoute, false, NearByFragment.getSelectedName());
        // The selected point is cleared to -1 before navigation begins.
        owner.setSelectedPoint(-1);
        if (nearbyRoute != null) {
          owner.estimationLayout.setVisibility(View.VISIBLE);
          owner.estimatedUpdateText.setText(nearbyRoute
              .formatDuration(owner.getBaseContext()));
          owner.beginNavigation();
        }
        break;
      // One marker per returned interest point; an empty list adds none.
      case getInterestPoints:
        ArrayList<InterestPoint> ips = (ArrayList<InterestPoint>) taskResult.payload;
        for (InterestPoint ip : ips) {
          owner.googleMap.addMarker(new MarkerOptions().position(
              new LatLng(ip.getLocation().latitude, ip.getLocation().longitude))
              .title(ip.getName()));
        }
        break;
      // Same handling as findPathFromToCurrent.
      case findPathFromToCurrentShare:
        owner.waitLayout.setVisibility(View.GONE);
        Route shareRoute = (Route) taskResult.payload;
        owner.showRoute(shareRoute, false, owner.destinationName);
        if (shareRoute != null) {
          owner.estimationLayout.setVisibility(View.VISIBLE);
          owner.estimatedUpdateText.setText(shareRoute.formatDuration(owner
              .getBaseContext()));
          owner.beginNavigation();
          DrawerMenu.closeDrawer(Gravity.START);
        }
        DrawerMenu.hideSearch();
        break;
      // Any other result type changes nothing.
      default:
        break;
    }
  }
}
