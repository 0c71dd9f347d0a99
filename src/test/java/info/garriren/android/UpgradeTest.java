package info.garriren.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import info.drug.bluebook.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    static UpgradeActivity buyWith(int response, String sku) {
        UpgradeActivity upgrade = Robolectric.setupActivity(UpgradeActivity.class);
        if (response >= 0) {
            BillingClient.setNextFlowResult(response, sku == null ? null : Collections.singletonList(new Purchase(sku)));
        }
        upgrade.findViewById(R.id.buylay).performClick();
        ShadowLooper.idleMainLooper();
        return upgrade;
    }

    static void assertAdsRemoved(Activity upgrade) {
        assertTrue(upgrade.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(upgrade).getResultCode());
        assertEquals("remove", shadowOf(upgrade).getResultIntent().getStringExtra("upgrade"));
    }

    @Test
    public void purchaseStoresFlagAndHidesBanner() {
        DictionaryFull search = DictionaryFullTest.launch();
        ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.upgrade, 0);
        Intent started = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(UpgradeActivity.class.getName(), started.getComponent().getClassName());

        UpgradeActivity upgrade = buyWith(BillingClient.BillingResponse.OK, "info.drug.bluebook.removeads");
        assertEquals(upgrade.getString(R.string.updes), ((TextView) upgrade.findViewById(R.id.uplay)).getText().toString());
        assertAdsRemoved(upgrade);

        shadowOf(search).receiveResult(started, Activity.RESULT_OK, shadowOf(upgrade).getResultIntent());
        assertTrue(search.getSharedPreferences("MyPrefsFile", Activity.MODE_PRIVATE).getBoolean("isAdsDisabled", false));
        assertEquals(View.GONE, WordTest.open("apple").findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void otherAnswers() {
        UpgradeActivity unpaid = buyWith(-1, null);
        assertFalse(unpaid.isFinishing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
        assertTrue(message.getUrls().length > 0);

        assertAdsRemoved(buyWith(BillingClient.BillingResponse.ITEM_ALREADY_OWNED, null));
        assertFalse(buyWith(BillingClient.BillingResponse.USER_CANCELED, null).isFinishing());
        assertFalse(buyWith(BillingClient.BillingResponse.OK, "other.sku").isFinishing());
    }
}
