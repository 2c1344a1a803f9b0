package com.brilavan.ad.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * The place in the app where an ad is shown: an activity whose content takes the ad's views.
 */
public class ADContainer {
    private final Activity activity;

    public ADContainer(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /** Adds the view to the activity's content with the view's own layout params. */
    public void addADView(View view, String type) {
        // The content frame takes the view as its last child, so it is drawn above the views
        // already there.
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view);
    }
}
