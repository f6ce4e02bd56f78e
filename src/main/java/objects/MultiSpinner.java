/*
 * Spinner that opens a multi-choice dialog instead of a single-choice list and shows the current
 * selection as one comma-joined line. The private adapter holds at most that one summary line,
 * rebuilt after each selection change. items and selected are parallel arrays, and categories must
 * line up with them by index, because dialog clicks and notifySelected pass categories.get(i) to
 * the ItemCallback handler. loadCategories fills categories and items from preferences, and
 * setItems restores a saved selection or marks the default entry.
 */
package objects;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.brateren.biu.R;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import utilities.AppHelper;
import utilities.ItemCallback;

public class MultiSpinner extends Spinner implements
		DialogInterface.OnMultiChoiceClickListener {

	private final String selectionKey = "selected_options";
	// Context Members
	Context context = null;
	ArrayAdapter<String> adapter;
	// Content Options
	String[] items = null;
	boolean[] selected = null;
	// Listener
	ItemCallback handler = null;
	private List<MapMarker> categories = null;
	/**
	 * defaultIndex is replaced by the position of the last category whose type equals selectedId;
	 * if none matches it stays 2.
	 */
	private int defaultIndex = 2, selectedId = 1;

	// Constructor
	public MultiSpinner(Context context) {
		super(context);
		this.context = context;
		// super.setAdapter is used because this class's own setAdapter throws.
		adapter = new ArrayAdapter<String>(this.context,R.layout.style_spinner_text);

		super.setAdapter(adapter);
	}

	// Constructor II
	public MultiSpinner(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		adapter = new ArrayAdapter<String>(this.context,R.layout.style_spinner_text);
		super.setAdapter(adapter);
	}

	// Check Selection
	private boolean hasSelection() {
		boolean result = false;
		for (boolean value : selected) {
			if (value) {
				result = true;
				break;
			}
		}
		return result;
	}

	// Build Selection String
	private String buildSelectionText() {
		StringBuilder spinnerBuffer = new StringBuilder();
		// If Nothing Checked...
		if (!hasSelection()) {
			// With nothing checked the result is only the no-selection text, since the loop below
			// adds nothing.
			spinnerBuffer.append(context.getResources().getString(
					R.string.show_interest_point_spinner_no_selection));
		}

		boolean someUnselected = false;
		// Build String
		for (int i = 0; i < items.length; i++) {
			if (selected[i] == true) {
				// If More Than One Element...
				if (someUnselected) {
					spinnerBuffer.append(", ");
				}
				// After the first appended item someUnselected is true, so each later item gets a
				// leading ", ", e.g. "A, B".
				someUnselected = true;
				spinnerBuffer.append(items[i]);
			}
		}
		return spinnerBuffer.toString();
	}

	// Notify Menu Elements Selection
	public void notifySelected() {

		for (int i = 0; i < selected.length; i++) {
			if (selected[i]) {
				// Needs loadCategories and setHandler first; indices map straight into categories.
				handler.onPlaceAdded(categories.get(i));
			}
		}
	}

	// Load Categories from preferences
	@SuppressWarnings("unchecked")
	public void loadCategories() {
		// The stored value is read as a list whose element 1 is the MapMarker list; element 0 is
		// not used here.
		categories = (List<MapMarker>) ((List<Object>) (AppHelper
				.readPref("CategoriesNearBy", context))).get(1);

		String[] itemsCategories = new String[categories.size()];
		for (int i = 0; i < categories.size(); i++) {
			itemsCategories[i] = categories.get(i).getName();
			if (categories.get(i).getType() == selectedId) {
				defaultIndex = i;
			}
		}

		setItems(itemsCategories);
	}

	// Selected Indexes
	public List<Integer> getSelectedIndicies() {
		List<Integer> selection = new LinkedList<Integer>();
		for (int i = 0; i < items.length; ++i) {
			if (selected[i]) {
				selection.add(i);
			}
		}
		return selection;
	}

	// Selected Currently Chosen Strings
	public String getSelectedItemsAsString() {

		StringBuilder sb = new StringBuilder();
		boolean foundOne = false;

		for (int i = 0; i < items.length; ++i) {
			if (selected[i]) {
				if (foundOne) {
					sb.append(", ");
				}
				foundOne = true;
				sb.append(items[i]);
			}
		}
		return sb.toString();
	}

	// Selected Items
	public List<String> getSelectedStrings() {
		List<String> selection = new LinkedList<String>();
		for (int i = 0; i < items.length; ++i) {
			if (selected[i]) {
				selection.add(items[i]);
			}
		}
		return selection;
	}

	// Multi Choice SuperMethod
	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// which must be below selected.length; larger values throw before anything is changed.
		if (selected != null && which < selected.length) {
			selected[which] = isChecked;
			// Reset And Add New Selection String.
			adapter.clear();
			adapter.add(buildSelectionText());

			// The handler gets the category at the same index, added when checked and removed when
			// cleared.
			if (selected[which]) {
				handler.onPlaceAdded(categories.get(which));
			} else {
				handler.onPlaceRemoved(categories.get(which));
			}

		} else {
			throw new IllegalArgumentException(
					"Argument 'which' is out of bounds.");
		}
	}

	// Show the multi-choice dialog
	@SuppressLint("NewApi")
	@Override
	public boolean performClick() {
		// Show Alert
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.show_interest_point_spinner_more_info);

		builder.setNegativeButton(
				R.string.show_interest_point_spinner_close_dialog,
				new CancelButtonListener(this));
		// Dismiss
		builder.setOnCancelListener(new SelectionCancelListener(this));
		// Display
		builder.setMultiChoiceItems(items, selected, this);
		// The dialog starts from the live selected array, and each click is recorded through
		// onClick.
		builder.show();
		// The Spinner's own dropdown is not opened, because super.performClick is not called.
		return true;
	}

	// Super
	@Override
	public void setAdapter(SpinnerAdapter adapter) {
		// Blocks outside adapters so the summary adapter stays in place.
		throw new RuntimeException(
				"setAdapter is not supported by MultiSelectSpinner.");
	}

	// Set Callback
	public void setHandler(ItemCallback itemCallbackReducedHandler) {
		this.handler = itemCallbackReducedHandler;
	}

	// List<String> List
	public void setItems(List<String> items) {
		// Resets all flags to false and leaves the adapter empty, unlike the array overload, which
		// restores a saved selection and adds the summary.
		this.items = items.toArray(new String[items.size()]);
		this.selected = new boolean[this.items.length];
		adapter.clear();
		Arrays.fill(selected, false);
	}

	// String[] List
	public void setItems(String[] items) {

		this.items = items;

		// The saved array is used as stored, without checking its length against items; with no
		// saved array, only the entry at defaultIndex starts checked.
		selected = (boolean[]) AppHelper.readPref(selectionKey, context);
		if (selected == null) {
			this.selected = new boolean[this.items.length];
			Arrays.fill(selected, false);
			this.selected[defaultIndex] = true;
		}
		adapter.clear();
		adapter.add(buildSelectionText());
	}

	// Set Selection By Index
	@Override
	public void setSelection(int index) {
		for (int i = 0; i < selected.length; i++) {
			selected[i] = false;
		}
		// The flags are cleared before the range check, so an invalid index still leaves nothing
		// selected when it throws.
		if (index >= 0 && index < selected.length) {
			selected[index] = true;
		} else {
			throw new IllegalArgumentException("Index " + index
					+ " is out of bounds.");
		}
		adapter.clear();
		adapter.add(buildSelectionText());
	}

	// Upon Selection
	public void setSelection(List<String> selection) {
		for (int i = 0; i < selected.length; i++) {
			selected[i] = false;
		}
		for (String sel : selection) {
			for (int j = 0; j < items.length; ++j) {
				if (items[j].equals(sel)) {
					selected[j] = true;
				}
			}
		}
		adapter.clear();
		adapter.add(buildSelectionText());
	}

	// Index of Array
	public void setSelection(int[] selectedIndicies) {
		for (int i = 0; i < selected.length; i++) {
			selected[i] = false;
		}
		for (int index : selectedIndicies) {
			// An out-of-range index throws mid-loop, keeping earlier indices set and the summary
			// text unchanged.
			if (index >= 0 && index < selected.length) {
				selected[index] = true;
			} else {
				throw new IllegalArgumentException("Index " + index
						+ " is out of bounds.");
			}
		}
		adapter.clear();
		adapter.add(buildSelectionText());
	}

	// String[] selection
	public void setSelection(String[] selection) {
		// Adds to the current selection without clearing it or rebuilding the summary text; every
		// item equal to a given string is checked.
		for (String cell : selection) {
			for (int j = 0; j < items.length; ++j) {
				if (items[j].equals(cell)) {
					selected[j] = true;
				}
			}
		}
	}

}
