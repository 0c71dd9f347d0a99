/*
 * Runs a purchase screen for one in-app product, "info.drug.bluebook.removeads", and shows a
 * banner ad unless a stored preference disables ads. onCreate connects a billing client with this
 * activity as its purchase listener and wires the buy button to launchPurchaseFlow. Purchase
 * results arrive later in onPurchasesUpdated. A matching purchase, or a report that the item is
 * already owned, ends the activity with RESULT_OK and the extra "upgrade" = "remove". Other errors
 * show a dialog whose links can be tapped.
 */
package info.garriren.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import info.drug.bluebook.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchase listener role is registered through builder.setListener(this) in onCreate.
 */
public class UpgradeActivity extends androidx.appcompat.app.AppCompatActivity implements com.android.billingclient.api.PurchasesUpdatedListener{
    private FrameLayout adContainer;
    private AdView adView;
    private Button buyButton;
    private com.android.billingclient.api.BillingClient billingClient;
    private Toolbar toolbar ;


    // This listener gets triggered whenever the purchase completes
    @Override
    public void onPurchasesUpdated(int responseCode, List<com.android.billingclient.api.Purchase> purchases) {
        // A list is handled only when the result is OK and the list is non-null.
        if (responseCode == com.android.billingclient.api.BillingClient.BillingResponse.OK
                && purchases != null) {
            for (com.android.billingclient.api.Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (responseCode == com.android.billingclient.api.BillingClient.BillingResponse.USER_CANCELED) {
            // The user cancelled the purchase flow; nothing to do.

        } else if (responseCode == com.android.billingclient.api.BillingClient.BillingResponse.ITEM_ALREADY_OWNED){
            // Already owning the item is handled the same as a fresh purchase.
            finishWithAdsRemoved();
        } else {
            // Handle any other error codes.
            AlertDialog d;
            AlertDialog.Builder builder = new AlertDialog.Builder(UpgradeActivity.this)
                    .setPositiveButton(android.R.string.ok, null).setTitle(getString(R.string.err))
                    .setMessage(Html.fromHtml(getString(R.string.errdesc)));
            d = builder.create();
            d.show();

            ((TextView) d.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void handlePurchase(com.android.billingclient.api.Purchase purchase) {
        // Purchases of any other product ID are ignored and leave the activity open.
        if (purchase.getSku().equals("info.drug.bluebook.removeads")) {
            finishWithAdsRemoved();

        }
    }

    /**
     * Uses the client built in onCreate. The outcome is not returned here; it is delivered to
     * onPurchasesUpdated.
     */
    public void launchPurchaseFlow() {
        com.android.billingclient.api.BillingFlowParams.Builder builder = com.android.billingclient.api.BillingFlowParams.newBuilder();
        builder.setSku("info.drug.bluebook.removeads");
        builder.setType(com.android.billingclient.api.BillingClient.SkuType.INAPP);
        com.android.billingclient.api.BillingFlowParams flowParams = builder.build();

        billingClient.launchBillingFlow(this, flowParams);

    }
    /**
     * Converts the screen width from pixels to dp for the adaptive banner. For example, 1080 px at
     * density 2.75 gives 392.7, truncated to 392 dp.
     */
    private com.google.android.gms.ads.AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Called only when adView was created, since adView is otherwise null.
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);

        // When the stored "isAdsDisabled" flag is true, the container is
        // hidden and no AdView is created, so adView stays null.
        SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        boolean adsDisabled = settings.getBoolean("isAdsDisabled", false);

        // This id names the FrameLayout container; the AdView itself is built in code and added to
        // it.
        adContainer = findViewById(R.id.adView);


        if (adsDisabled) {
            adContainer.setVisibility(View.GONE);
        } else {
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.ad_id));
            adContainer.addView(adView);
            loadAd();
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar is non-null here because the toolbar was installed on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final TextView uplay = findViewById(R.id.uplay);
        buyButton = findViewById(R.id.buylay);
        uplay.setText(getString(R.string.updes));
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        builder.setListener(this);
        billingClient = builder.build();
        // startConnection is asynchronous; onBillingSetupFinished runs later with the setup
        // result.
        billingClient.startConnection(new com.android.billingclient.api.BillingClientStateListener() {

            @Override
            public void onBillingServiceDisconnected() {
            }

            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (responseCode == com.android.billingclient.api.BillingClient.BillingResponse.OK) {

                    // The billing client is ready; look up the SKU details.
                    List<String> skuList = new ArrayList<>();
                    skuList.add("info.drug.bluebook.removeads");

                    com.android.billingclient.api.SkuDetailsParams.Builder params = com.android.billingclient.api.SkuDetailsParams.newBuilder();
                    // The query asks about the single removeads product ID as an in-app item type.
                    params.setSkusList(skuList);
                    params.setType(com.android.billingclient.api.BillingClient.SkuType.INAPP );
                    billingClient.querySkuDetailsAsync(params.build(), new com.android.billingclient.api.SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(int responseCode, List<com.android.billingclient.api.SkuDetails> skuDetailsList) {
                            if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null) {
                                for (com.android.billingclient.api.SkuDetails skuDetails : skuDetailsList) {
                                    String sku = skuDetails.getSku();
                                    skuDetails.getType();
                                    if ("info.drug.bluebook.removeads".equals(sku)) {
                                    }
                                }
                            }
                        }
                    });
                }

            }
        });
        // The button can be pressed before billing setup finishes; the flow is launched
        // regardless.
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPurchaseFlow();
            }
        });


    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Leaving this way sets no result, so the caller gets the default RESULT_CANCELED.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Packs the result for the calling activity and closes this screen.
     */
    private void finishWithAdsRemoved() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("upgrade", "remove");
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
}
