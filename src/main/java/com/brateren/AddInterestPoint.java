/*
 * Lets the user create a new interest point or edit a stored one, picking the mode in onCreateView
 * from the fragment arguments. With arguments, the "id" entry is looked up in the
 * InterestPointManager store. A known id gets the edit layout, with its fields filled and delete
 * and update listeners attached; an unknown id removes the fragment. Without arguments, the
 * new-point layout is shown, with a category spinner filled from the cached "CategoriesNearBy"
 * preference and an add listener. Each button listener receives this fragment, so the fields here
 * are the state they share.
 */
package com.brateren;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.brateren.biu.R;

import java.util.List;

import base.BaseFragment;
import objects.MapMarker;
import utilities.AppHelper;

public class AddInterestPoint extends BaseFragment implements AdapterView.OnItemSelectedListener {

	/**
	 * Category type for a new point: 1 until the spinner reports a selection, then the type of the
	 * marker whose name matches the chosen item.
	 */
	int	selectedCategoryId			= 1;
	View	rootView;
	objects.InterestPointManager	interestPointStore;
	/**
	 * Stays null in new-point mode; showEditView sets it from the store.
	 */
	objects.InterestPoint	interestPoint		= null;
	List<objects.MapMarker>	categories;
	Activity	activity;
	Location	location;
	ArrayAdapter<CharSequence>	categoryAdapter;

	private void showEditView(int interestPointId, LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.activity_interest_point_edit, container, false);
		EditText nameText = (EditText) rootView.findViewById(R.id.add_building_name);
		EditText numText = (EditText) rootView.findViewById(R.id.add_building_num);
		EditText descText = (EditText) rootView.findViewById(R.id.add_building_desc);
		// onCreateView only calls this after hasPointId returned true for this id.
		interestPoint = interestPointStore.getPointById(interestPointId);
		descText.setText(interestPoint.getAddress());
		nameText.setText(interestPoint.getName());
		Integer num = interestPoint.getNumber();
		// A number of zero or less leaves the field blank instead of showing "0".
		if (num > 0) {
			numText.setText(num.toString());
		}
		setupDeleteButton();
		setupUpdateButton();
	}

	private void showNewView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.activity_interest_point, container, false);
		location = null;
		final EditText nameText = (EditText) rootView.findViewById(R.id.add_building_name);
		final EditText numText = (EditText) rootView.findViewById(R.id.add_building_num);
		final EditText descText = (EditText) rootView.findViewById(R.id.add_building_desc);
		AppHelper.setHintOnFocus(nameText, R.string.record_addInterestPoint_name, getActivity()
				.getBaseContext());
		AppHelper.setHintOnFocus(numText, R.string.record_addInterestPoint_num, getActivity()
				.getBaseContext());
		AppHelper.setHintOnFocus(descText, R.string.record_addInterestPoint_desc, getActivity()
				.getBaseContext());
		Spinner s = (Spinner) rootView.findViewById(R.id.add_interest_point_spinner);
		categoryAdapter = new ArrayAdapter<CharSequence>(getActivity().getBaseContext(),
				android.R.layout.simple_spinner_item);
		categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The preference holds a list of marker lists, and index 1 is used as the category list.
		// Its order sets the spinner positions and the names onItemSelected matches against. It
		// relies on the activity field that onCreateView sets before calling here.
		categories = ((List<List<MapMarker>>) AppHelper.readPref(
				"CategoriesNearBy", activity.getBaseContext())).get(1);
		for (MapMarker point : categories) {
			categoryAdapter.add(point.getName());
		}
		s.setAdapter(categoryAdapter);
		s.setOnItemSelectedListener(this);
		setupAddButton();

	}

	/**
	 * Removes whichever fragment occupies content_frame, not necessarily this one. Does nothing
	 * when the frame is empty.
	 */
	final void closeFragment() {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		Fragment frag = getFragmentManager().findFragmentById(R.id.content_frame);
		if (frag != null) {
			ft.remove(frag);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
			ft.commit();
		}

	}

	private void setupAddButton() {
		Button addButton;
		addButton = (Button) rootView.findViewById(R.id.btnNewPoint);
		addButton.setOnClickListener(new AddInterestPointListener(this));
	}

	private void setupDeleteButton() {
		Button btnDelete = (Button) rootView.findViewById(R.id.delete_InterestPoint);
		btnDelete.setOnClickListener(new DeleteInterestPointListener(this));
	}

	private void setupUpdateButton() {
		Button btnSend = (Button) rootView.findViewById(R.id.edit_InterestPoint);
		btnSend.setOnClickListener(new UpdateInterestPointListener(this));
	}

	public void clickEvent(View v) {
		closeFragment();
		return;
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.activity = getActivity();
		setHostActivity(activity);
		// Arguments mean edit mode; a missing "id" reads as 0 and is checked against the store
		// like any other id.
		if (getArguments() != null) {
			int interestPointId = getArguments().getInt("id", 0);
			interestPointStore = objects.InterestPointManager.getInstance(activity.getBaseContext());
			if (interestPointStore.hasPointId(interestPointId)) {
				showEditView(interestPointId, inflater, container);
			} else {
				// The fragment is removed and rootView stays null, so onCreateView returns no
				// view.
				closeFragment();
			}
		} else {
			showNewView(inflater, container);

		}
		return rootView;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
		// Matching is by name, so if two categories share a name, the first in categories sets the
		// type.
		String item = (String) categoryAdapter.getItem(index);
		for (MapMarker point : categories) {
			if (item.equals(point.getName())) {
				selectedCategoryId = point.getType();
				break;
			}
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
