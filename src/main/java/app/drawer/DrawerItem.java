package app.drawer;

/**
 * One row of a drawer list: a title, an icon and an optional counter.
 */
public class DrawerItem {

	private final String title;
	private final int icon;
	private String counter = "0";
	private boolean counterVisible = false;

	public DrawerItem(String title, int icon) {
		this.title = title;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}

	public String getCounter() {
		return counter;
	}

	public boolean isCounterVisible() {
		return counterVisible;
	}
}
