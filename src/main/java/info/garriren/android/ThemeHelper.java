package info.garriren.android;

import android.app.Activity;

import info.drug.bluebook.R;

/**
 * Called first in each screen's onCreate, before super.onCreate, to set the app's theme.
 */
public class ThemeHelper {

    public static void applyTheme(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }
}
