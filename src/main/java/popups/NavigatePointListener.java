/*
 * Navigate-button handler for Show_Interest_Point_Info. It calls the host's onSelectionChanged
 * with 0, the shown point's id and false, and the host must be a Map.
 */
package popups;

import android.content.DialogInterface;

import com.brateren.Map;

class NavigatePointListener implements android.content.DialogInterface.OnClickListener {
    final Show_Interest_Point_Info showInterestPointInfo;

    NavigatePointListener(Show_Interest_Point_Info showInterestPointInfo) {
        this.showInterestPointInfo = showInterestPointInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        ((Map) showInterestPointInfo.getActivity()).onSelectionChanged(0, showInterestPointInfo.pointId, false);
    }
}
