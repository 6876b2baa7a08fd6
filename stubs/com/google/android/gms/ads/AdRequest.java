// Stand-in for Google Mobile Ads (not served here): a plain request. Every load of the stand-in
// answers "loaded", unless a test's own call to setNoFill(true) makes it answer "no fill".
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {

    private static boolean noFill;

    public static void setNoFill(boolean value) {
        noFill = value;
    }

    /** Answers the listener on the main thread after the load call returns. */
    static void answer(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (noFill) {
                    listener.onAdFailedToLoad(new LoadAdError(3, "No fill"));
                } else {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
