/*
 * Stores a marker's type, name and category, and maps the numeric type to a drawable icon id. The
 * constructor sets that id once through updateIcon. Any type without its own case falls back to
 * the building icon, and that includes 3 and 12.
 */
package objects;

import com.brateren.biu.R;

import java.io.Serializable;

public class MapMarker implements Serializable {
	int type;
	String name;
	int category;
	/**
	 * These final fields have constant initializers, which makes them compile-time constants and
	 * lets them serve as switch case labels.
	 */
	private final int buildingType = 1;
	private final int shuttleType=2;
	private final int coffeType=4;
	private final int toiletType=5;
	private final int waterType=6;
	private final int punchType=7;
	private final int candyType=8;
	private final int copyType=9;
	private final int fastFoodType=10;
	private final int gateType=11;
	private final int typeTwelve=12;
	private final int synagogeType=13;
	
	public MapMarker(int type, String name, int category) {
		this.type = type;
		this.name = name;
		this.category = category;
		updateIcon();
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public int getCategory() {
		return category;
	}

	public int getIconRes() {
		return iconRes;
	}

	/**
	 * Changes only when updateIcon runs. Because type is package-visible, assigning it directly
	 * leaves iconRes stale until updateIcon is called again.
	 */
	int iconRes;

	public void updateIcon() {
		int icon;
		switch (type) {
		case buildingType:
			icon = R.drawable.ic_marker_building;
			break;
		case shuttleType:
			icon = R.drawable.ic_marker_shuttle;
			break;
		case coffeType:
			icon = R.drawable.ic_marker_coffee;
			break;
		case toiletType:
			icon = R.drawable.ic_marker_toilet;
			break;
		case waterType:
			icon = R.drawable.ic_marker_water;
			break;
		case punchType:
			icon = R.drawable.ic_marker_vendor;
			break;
		case candyType:
			icon = R.drawable.ic_marker_candy;
			break;
		case copyType:
			icon = R.drawable.ic_marker_copy;
			break;
		case fastFoodType:
			icon = R.drawable.ic_marker_food;
			break;
		case gateType:
			icon = R.drawable.ic_marker_gate;
			break;
		case synagogeType:
			icon = R.drawable.ic_marker_synagoge;
			break;
		default:
			icon = R.drawable.ic_marker_building;
		}
		iconRes = icon;
	}
}
