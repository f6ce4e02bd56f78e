// Stand-in for the Facebook SDK 3's FriendPickerFragment: the selection is the friends handed to setSelection.
package com.facebook.widget;

import android.os.Bundle;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

public class FriendPickerFragment extends PickerFragment<GraphUser> {
    private List<GraphUser> selection = new ArrayList<>();

    public FriendPickerFragment() {
        this(null);
    }

    public FriendPickerFragment(Bundle args) {
        super(args);
    }

    public List<GraphUser> getSelection() {
        return selection;
    }

    public void setSelection(List<GraphUser> graphUsers) {
        selection = new ArrayList<>(graphUsers);
    }
}
