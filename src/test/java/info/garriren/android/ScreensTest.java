package info.garriren.android;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;

import info.drug.bluebook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void upArrowClosesScreen() {
        UpgradeActivity activity = Robolectric.setupActivity(UpgradeActivity.class);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getNavigationIcon());
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerShowsUnlessAdsDisabled() {
        ViewGroup container = Robolectric.setupActivity(UpgradeActivity.class).findViewById(R.id.adView);
        AdView banner = (AdView) container.getChildAt(0);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(50, banner.getHeight());
        assertTrue(banner.getWidth() > 0);

        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit()
                .putBoolean("isAdsDisabled", true).commit();
        container = Robolectric.setupActivity(UpgradeActivity.class).findViewById(R.id.adView);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }
}
