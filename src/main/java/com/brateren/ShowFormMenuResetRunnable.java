/*
 * Calls resetDrawerMenu on the fragment's activity. That activity must be a Map, or the cast
 * throws ClassCastException.
 */
package com.brateren;

class ShowFormMenuResetRunnable implements Runnable {
    final ShowFormClickListener listener;

    ShowFormMenuResetRunnable(ShowFormClickListener showFormClickListener) {
        listener = showFormClickListener;
    }

    @Override
    public void run() {
        ((Map)listener.fragment.getActivity()).resetDrawerMenu();
    }
}
