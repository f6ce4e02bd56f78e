package objects;

import com.google.android.gms.maps.model.LatLng;

/**
 * Position Structure Model
 */
public class GeoPoint implements Cloneable, java.io.Serializable {

	// Values
	public double longitude, latitude;

	public GeoPoint() {
	}

	/**
	 * Regular constructor
	 * 
	 * @param longitude
	 *            the longitude
	 * @param latitude
	 *            the latitude
	 */
	public GeoPoint(double longitude, double latitude) {
		// Takes longitude first, the reverse of LatLng.
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * Constructor by {@link LatLng} (Google Maps).
	 */
	public GeoPoint(LatLng latLng) {
		this.latitude = latLng.latitude;
		this.longitude = latLng.longitude;
	}

	/**
	 * Returns the longitude.
	 */
	public double getLongitude() {
		return this.longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public LatLng getLatLng() {
		return new LatLng(this.latitude, this.longitude);
	}

	/**
	 * Returns the latitude.
	 */
	public double getLatitude() {
		return this.latitude;
	}

	/**
	 * Returns a copy of this point.
	 */
	@Override
	protected Object clone() {
		// Builds a new point instead of calling super.clone, so no CloneNotSupportedException can
		// arise.
		return new GeoPoint(this.longitude, this.latitude);
	}

	/**
	 * Describe this object
	 */
	@Override
	public String toString() {
		return "[longitude=" + this.longitude + ", latitude=" + this.latitude
				+ "]";
	}

}
