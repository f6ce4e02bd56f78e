/*
 * Dialog button handler that dismisses the ConfirmFragment it holds, not the dialog passed in,
 * whichever button fired.
 */
package popups;

import android.content.DialogInterface;

class CancelDismissListener implements android.content.DialogInterface.OnClickListener {
    final ConfirmFragment confirmFragment;

    CancelDismissListener(ConfirmFragment confirmFragment) {
        this.confirmFragment = confirmFragment;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        confirmFragment.dismiss();
    }
}
