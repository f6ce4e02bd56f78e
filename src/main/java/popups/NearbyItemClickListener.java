package popups;

import android.view.View;
import android.widget.AdapterView;

import com.brateren.Map;

import objects.InterestPoint;

class NearbyItemClickListener implements AdapterView.OnItemClickListener {

    final NearbyNavigationDialog fragment;

    NearbyItemClickListener(NearbyNavigationDialog f) {
        fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes nearbyItems directly, which holds because the adapter shows a
        // prefix of that list.
        InterestPoint point = fragment.nearbyItems.get(position);
        NearbyNavigationDialog.selectedAddress = point.describe(fragment.getActivity().getBaseContext());
        ((Map) fragment.getActivity()).onSelectionChanged(0, point.getId(), false);
        fragment.dismiss();
    }
}
