package android.support;

import android.app.Activity;

import info.drug.bluebook.R;

/**
 * Called first in each screen's onCreate, before super.onCreate, to set the app's theme.
 */
public class IResultReceiver {

    public static void v4(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }
}
