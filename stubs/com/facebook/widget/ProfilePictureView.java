// Stand-in for the Facebook SDK 3's ProfilePictureView: keeps the profile id; shows no picture.
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ProfilePictureView extends FrameLayout {
    private String profileId;
    private boolean cropped;

    public ProfilePictureView(Context context) {
        super(context);
    }

    public ProfilePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfilePictureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCropped(boolean showCroppedVersion) { cropped = showCroppedVersion; }

    public boolean isCropped() { return cropped; }

    public void setProfileId(String profileId) { this.profileId = profileId; }

    public String getProfileId() { return profileId; }
}
