// Stand-in for AppsFlyer's licence-verification library (com.appsflyer.lvl), which the served
// af-android-sdk uses when it is present and no registry serves. On Android the SDK catches its
// absence; on the JVM its classes can't even be verified without it, so every event the app logs
// (a purchase, a registration) failed. Written from the SDK's one call: there is no licence
// service here, so every check reports a failure and nothing is verified.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {

    private AppsFlyerLVL() {
    }

    /** What the SDK hears back from a licence check. */
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("No licence service"));
    }
}
