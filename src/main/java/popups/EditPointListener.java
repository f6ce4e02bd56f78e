/*
 * Edit-button handler for Show_Interest_Point_Info. It opens AddInterestPoint in the activity's
 * content frame and passes the shown point's id under the "id" argument key.
 */
package popups;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.brateren.AddInterestPoint;
import com.brateren.biu.R;

class EditPointListener implements android.content.DialogInterface.OnClickListener {
    final Show_Interest_Point_Info showInterestPointInfo;

    EditPointListener(Show_Interest_Point_Info showInterestPointInfo) {
        this.showInterestPointInfo = showInterestPointInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {


        Fragment fragment = new AddInterestPoint();

        Bundle args = new Bundle();

        // pointId is only filled in by the dialog's onCreateDialog, so this depends on the dialog
        // having been built first. The replace step removes whatever fragment currently sits in
        // the content frame.
        args.putInt("id", showInterestPointInfo.pointId);

        fragment.setArguments(args);

        showInterestPointInfo.getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit();
    }
}
