// Stand-in for the app store's billing service, which is not rebuilt here: it answers that the
// weather pack is not purchased. Only a test's own call to setWeatherPurchasedByTest changes that.
package com.vm.billing;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BillingStandIn {

    public interface PurchaseListener {
        void onWeatherPurchaseChanged(boolean purchased);
    }

    private static volatile boolean weatherPurchased = false;
    private static final List<PurchaseListener> listeners = new CopyOnWriteArrayList<>();

    public static boolean isWeatherPurchased() {
        return weatherPurchased;
    }

    public static void addListener(PurchaseListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(PurchaseListener listener) {
        listeners.remove(listener);
    }

    /**
     * For tests only: what the store would report after a purchase or a refund.
     */
    public static void setWeatherPurchasedByTest(boolean purchased) {
        weatherPurchased = purchased;
        for (PurchaseListener listener : listeners) {
            listener.onWeatherPurchaseChanged(purchased);
        }
    }
}
