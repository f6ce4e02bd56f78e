// Stand-in for the Facebook SDK 3's PickerFragment: a support Fragment whose view is a Done button.
package com.facebook.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.FacebookException;

public abstract class PickerFragment<T> extends Fragment {
    public interface OnErrorListener {
        void onError(PickerFragment<?> fragment, FacebookException error);
    }

    public interface OnDoneButtonClickedListener {
        void onDoneButtonClicked(PickerFragment<?> fragment);
    }

    private OnErrorListener onErrorListener;
    private OnDoneButtonClickedListener onDoneButtonClickedListener;

    PickerFragment(Bundle args) {
        setArguments(args);
    }

    public void setOnErrorListener(OnErrorListener listener) { onErrorListener = listener; }

    public OnErrorListener getOnErrorListener() { return onErrorListener; }

    public void setOnDoneButtonClickedListener(OnDoneButtonClickedListener listener) {
        onDoneButtonClickedListener = listener;
    }

    /** Nothing to fetch: the stand-in has no friend list to load. */
    public void loadData(boolean forceReload) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button done = new Button(getActivity());
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (onDoneButtonClickedListener != null)
                    onDoneButtonClickedListener.onDoneButtonClicked(PickerFragment.this);
            }
        });
        return done;
    }
}
