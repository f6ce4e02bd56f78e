/*
 * Holds a point of interest (id, name, category, number, address and location) and builds its
 * display text. describe picks a localized format from the category and from whether number is
 * negative. toString instead applies a caller-set format string with the name, the number and an
 * optional extra. Location is kept as a GeoPoint converted from a LatLng.
 */
package objects;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import objects.GeoPoint;
import com.brateren.biu.R;

import java.io.Serializable;

public class InterestPoint implements Serializable {

	// Spatial Location
	GeoPoint location;
	// Spatial Type
	int category, id, number;
	// Literal Name
	String name, address, label, extra, format;

	public InterestPoint(int id, String name) {
		// Init Location
		this.name = name;
		// number is not set here, so it starts at 0 and describe takes the numbered branch until
		// setNumber gives a negative value.
		this.id = id;
		// Init Format String
		this.format = "";
		// Init Extra is empty by default...
		this.extra = "";
	}

	public GeoPoint getLocation() {
		return location;
	}

	// Replace Tags with Data
	public String describe(Context context) {
		String out;
		// Need format?
		if (this.number <= -1) {
			// A number of -1 or less means there is no number to show: categories 11 and 20 wrap
			// the name in a format, and any other category shows the bare name.
			switch (this.getCategory()) {
			case 11:
				out = String.format(
						context.getResources().getString(R.string.search_format_gate_no_num),
						this.getName());
				break;
			case 20:
				out = String.format(
						context.getResources().getString(R.string.search_format_parking_no_num),
						this.getName());
				break;
			default:
				out = this.getName();
				break;
			}
		} else {
			// Translate
			switch (this.getCategory()) {
			case 1:
				// Default
				out = String.format(
						context.getResources().getString(R.string.search_format),
						this.getNumber(), this.getName());
				break;
			case 2:
				out = String
						.format(context.getResources().getString(R.string.search_format_shuttle),
								this.getNumber(), this.getName());
				break;
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 13:
			case 14:
			case 15:
				// Arguments go name then number here, the reverse of the other numbered cases.
				out = String.format(
						context.getResources().getString(R.string.search_format_nearby),
						this.getName(), this.getNumber());
				break;
			case 11:
				out = String.format(
						context.getResources().getString(R.string.search_format_gate),
						this.getNumber(), this.getName());
				break;
			// Category 20 has a format only in the no-number branch; with a number it falls here
			// and shows just the name.
			default:
				out = this.getName();
				break;
			}
		}
		return out;

	}

	public void setLocation(double latitude, double longitude) {
		// Latitude comes first here, unlike in GeoPoint's constructor.
		setLocation(new LatLng(latitude, longitude));
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public void setLocation(LatLng position) {
		// GeoPoint takes longitude first.
		this.location = new GeoPoint(position.longitude, position.latitude);
	}

	// Set Format String
	public void setFormat(String format) {
		this.format = format;
	}

	public String getAddress() {
		return address;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public int getCategory() {
		return category;
	}

	// Address String
	@Override
	public String toString() {

		// An empty format, however it was built, counts as unset.
		if ("".equals(this.format) || this.getNumber() <= -1) {
			// Falls back to the name. Otherwise the format gets name then number, plus extra as a
			// third argument only when extra is non-empty, e.g. "%s %d" with "Hall" and 3 gives
			// "Hall 3".
			return this.getName();
		}
		// Need Extra?
		return ("".equals(this.extra)) ? String.format(this.format, this.getName(),
				this.getNumber()) : String.format(this.format, this.getName(),
				this.getNumber(), this.extra);
	}

}
