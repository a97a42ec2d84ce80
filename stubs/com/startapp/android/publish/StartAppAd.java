// Stand-in for the StartApp ad SDK's StartAppAd; the ad service is not rebuilt here, so it does nothing.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public static void init(Context context, String devId, String appId) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public static void onBackPressed(Context context) {
    }
}
