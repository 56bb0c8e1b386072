// Stand-in for Google Mobile Ads' LoadAdError: the stand-ins' "no fill" answer.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
