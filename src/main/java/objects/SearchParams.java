package objects;

import com.brateren.GeoPlace;

public class SearchParams {
	private GeoPlace filter;

    String query;
    String category;
	
	/**
	 * Query and category start empty rather than null. The filter starts as a new GeoPlace.
	 */
	public SearchParams() {
		this.filter = new GeoPlace();
        this.query = "";
        this.category = "";
	}
	
	public GeoPlace getFilter() {
		return this.filter;
	}
	
	public void setFilter(GeoPlace filter) {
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
