// Stand-in for the ad service's banner view: once loadAd is called it shows a plain solid strip of
// the size it was given, and fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private AdSize shown;

    public AdView(Context context) {
        super(context);
    }

    // The stand-in serves no ads, so the unit id is not used.
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        shown = adSize;
        setBackgroundColor(0xFF90A4AE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(shown == null ? 0 : Math.round(shown.width * density),
                shown == null ? 0 : Math.round(shown.height * density));
    }
}
