package objects;

import objects.GeoPoint;

public class SearchParams {
	private GeoPoint filter;

    String query;
    String category;
	
	/**
	 * Query and category start empty rather than null. The filter starts as a new GeoPoint.
	 */
	public SearchParams() {
		this.filter = new GeoPoint();
        this.query = "";
        this.category = "";
	}
	
	public GeoPoint getFilter() {
		return this.filter;
	}
	
	public void setFilter(GeoPoint filter) {
		this.filter = filter;
	}
	
	public void setQuery(String query) {
		this.query = query;

	}

    public String getQuery() {
        return this.query;
    }
	
	public void setCategory(String category) {
		this.category = category;
	}
}
