package adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Autocomplete adapter over the point names, filtered by ArrayAdapter's own prefix filter.
 */
public class SuggestionAdapter extends ArrayAdapter<String> {

	/**
	 * fieldId is the id of the text field served, not a view inside the row layout, so rows are
	 * the layout's own TextView.
	 */
	public SuggestionAdapter(Context context, int resource, int fieldId, List<String> names) {
		super(context, resource, names);
	}
}
