package com.brateren;

/**
 * Casts the activity to Map, so it only works while Map hosts the fragment.
 */
class MapRefreshRunnable2 implements Runnable {
    final ShowFormClickListener listener;

    MapRefreshRunnable2(ShowFormClickListener showFormClickListener) {
        listener = showFormClickListener;
    }

    @Override
    public void run() {
        ((Map)listener.fragment.getActivity()).resetDrawerMenu();
    }
}
