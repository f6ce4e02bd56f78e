package popups;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.brateren.biu.R;

import java.util.List;

import objects.InterestPoint;
import objects.InterestPointManager;

import utilities.AppHelper;

/**
 * Dialog listing the nearest points of a given type together with the travel time to each of them.
 */

@SuppressLint("NewApi")
public class NearbyNavigationDialog extends DialogFragment {

    /**
     * Static, so it outlives the dialog; NearbyItemClickListener writes it when a row is picked.
     */
    public static String selectedAddress = "";

    /**
     * NearbyItemClickListener reads this by list position, so it must stay in the order the
     * adapter shows.
     */
    List<InterestPoint> nearbyItems;

    /**
     * init and create an alert dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The launching intent must carry extras; a missing key reads as 0.
        double lon = getActivity().getIntent().getExtras().getDouble("location_lon");
        double lat = getActivity().getIntent().getExtras().getDouble("location_lat");
        int type = getActivity().getIntent().getExtras().getInt("type");
        Location location = new Location("location");
        location.setLatitude(lat);
        location.setLongitude(lon);
        nearbyItems = InterestPointManager.getInstance(getActivity().getBaseContext()).getNearestPoints(location, type);

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Inflate and set the layout for the dialog
        View view = getActivity().getLayoutInflater().inflate(R.layout.nearby_navigation, null);
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(view);
        for (InterestPoint item : nearbyItems) {
            Double travel = AppHelper.travelTimeSeconds(AppHelper.toLatLng(location), item.getLocation().getLatLng(), 0);
            // The value is split as seconds: 135 gives 2 and 15, shown as "2:15"; fractions are
            // truncated.
            Integer min = (int) (travel / 60);
            Integer sec = (int) (travel % 60);
            Object secx = sec;
            // Pads single-digit seconds so 65 shows as "1:05", not "1:5".
            if (sec <= 9) {
                secx = "0" + secx;
            }
            item.setExtra(min.toString() + ":" + secx.toString());
            item.setFormat(getResources().getString(R.string.search_format_nearby_time));
        }
        // Shows at most the first five points. The prefix starts at index 0, so list positions
        // match nearbyItems indices.
        ArrayAdapter<InterestPoint> aa = new ArrayAdapter<>(builder.getContext(), android.R.layout.simple_list_item_1, nearbyItems.subList(0, Math.min(5, nearbyItems.size())));
        ListView lv = (ListView) view.findViewById(R.id.nearby_navigation_lv);
        lv.setAdapter(aa);
        lv.setOnItemClickListener(new NearbyItemClickListener(this));
        Button closeDialogBtn = (Button) view.findViewById(R.id.nearby_navigation_btnClose);
        closeDialogBtn.setOnClickListener(new DismissClickListener(this));

        // Create the AlertDialog object and return it
        AlertDialog dialog = builder.create();
        return dialog;

    }

}
