// Stand-in for the ad service's banner size, in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // A banner as wide as asked, at the standard banner height.
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
