package com.brateren;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import objects.GeoPoint;

/**
 * Singleton that collects points into batches of 30 and uploads them when recording stops.
 */
public class PathRecorder {

  private ArrayList<GeoPoint> points = null;
  private ArrayList<ArrayList<GeoPoint>> batches = null;
  public static PathRecorder instance = null;
  private boolean active;
  private final int batchSize = 30;
  private static int callCount = 0;
  private String sessionName;

  private PathRecorder() {

    points = new ArrayList<GeoPoint>();
    batches = new ArrayList<ArrayList<GeoPoint>>();
    active = false;
    sessionName = "";
  }

  public static PathRecorder getInstance() {

    if (instance == null) {
      instance = new PathRecorder();
    }
    return instance;
  }

  private void uploadBatches() {

    if (!batches.isEmpty()) {
      for (int i = 0; i < batches.size(); i++) {
        new PathUploadTask(PathRecorder.this).execute(
            ServerCommand.AddRecording, batches.get(i));
      }
    }
  }

  public void addLocation(Location location) {

    LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
    addPoint(point);
  }

  /**
   * Add a LatLng object to the currently active part of the PathRecorder
   * 
   * @param point the point to record
   */
  public void addPoint(LatLng point) {

    points.add(new GeoPoint(point));
    // A full list is copied out as a batch, and its last point starts the next list, so
    // consecutive batches share an end point. For example, 31 points give one batch of 30 plus a
    // list holding points 30 and 31.
    if (points.size() >= batchSize) {
      // Copy points to a batch
      batches.add((ArrayList<GeoPoint>) points.clone());
      points.clear();
      // Add the point again
      points.add(new GeoPoint(point));
    }
  }

  public boolean isActive() {

    return active;
  }

  public void start() {

    // Calling start while already active keeps what has been collected; only a fresh start clears
    // the lists.
    if (!isActive()) {
      points.clear();
      batches.clear();
      active = true;
    }
  }

  /**
   * Marks the recorder inactive and adds the open list as a last batch. The lists are not cleared
   * here; start does that. An inactive recorder is left as it is, so nothing is uploaded twice.
   */
  public void stop() {

    if (!active) {
      return;
    }

    active = false;
    // If anything is left
    if (points.size() < batchSize) {
      // Copy points to a batch
      batches.add((ArrayList<GeoPoint>) points.clone());
    }
    // Upload only if there is more than one batch or a single batch with
    // over five points.
    if (batches.size() > 1
        || (batches.size() == 1 && batches.get(0).size() > 5)) {
      // Each batch goes out in its own upload request.
      uploadBatches();
    }
  }

  public void onTick() {

    callCount += 1;
    // Every third call stops the recorder and resets the counter; the counter is static, so all
    // instances share it.
    if (callCount > 2) {
      callCount = 0;
      this.stop();
    }
  }
}
