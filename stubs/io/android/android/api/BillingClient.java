// Stand-in for the Play billing client library (renamed io.android.android.api), which cannot be
// had here. There is no store: the client answers unpaid unless a test sets a purchase.
package io.android.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects at once and answers on the main thread, as the library does: purchase and history
 * queries return OK with what a test set (nothing otherwise), the product query returns OK with
 * an empty list, and consuming a purchase drops it from the owned ones. Calls while not connected
 * answer -1 (service disconnected).
 */
public class BillingClient {
    private static final List<Purchase> sOwned = new ArrayList<>();
    private static final List<PurchaseHistoryRecord> sHistory = new ArrayList<>();

    /** For tests only: the user owns this purchase, and it enters the history. */
    public static synchronized void setPurchase(String json) throws org.json.JSONException {
        sOwned.add(new Purchase(json));
        sHistory.add(new PurchaseHistoryRecord(json));
    }

    /** For tests only: back to no purchase at all. */
    public static synchronized void clearPurchases() {
        sOwned.clear();
        sHistory.clear();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    public static class Builder {
        /** Pending purchases enabled. */
        public boolean a;
        /** Hears of purchases made in a purchase flow, which nothing starts here. */
        public PurchasesUpdatedListener c;

        public Builder(Context context) {
        }

        public BillingClient a() {
            return new BillingClient();
        }
    }

    /** Whether the client is connected. */
    public boolean c() {
        return ready;
    }

    /** Starts the connection; the listener hears of it on the main thread. */
    public void h(BillingClientStateListener listener) {
        handler.post(() -> {
            ready = true;
            listener.d(new BillingResult(0));
        });
    }

    /** Ends the connection. */
    public void b() {
        ready = false;
    }

    private BillingResult result() {
        return new BillingResult(ready ? 0 : -1);
    }

    /** Owned purchases. */
    public void g(QueryPurchasesParams params, PurchasesResponseListener listener) {
        handler.post(() -> {
            List<Purchase> list = new ArrayList<>();
            synchronized (BillingClient.class) {
                if (ready) {
                    list.addAll(sOwned);
                }
            }
            listener.a(result(), list);
        });
    }

    /** Every purchase made, the consumed ones too. */
    public void f(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener listener) {
        handler.post(() -> {
            List<PurchaseHistoryRecord> list = new ArrayList<>();
            synchronized (BillingClient.class) {
                if (ready) {
                    list.addAll(sHistory);
                }
            }
            listener.c(result(), list);
        });
    }

    /** No product is on sale here. */
    public void e(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        handler.post(() -> listener.a(result(), new ArrayList<>()));
    }

    /** Consumes the owned purchase with this token; 8 (not owned) when there is none. */
    public void a(ConsumeParams params, ConsumeResponseListener listener) {
        handler.post(() -> {
            boolean removed = false;
            synchronized (BillingClient.class) {
                for (int i = 0; ready && i < sOwned.size(); i++) {
                    Purchase purchase = sOwned.get(i);
                    if (params.a.equals(purchase.c.optString("purchaseToken"))) {
                        sOwned.remove(i);
                        removed = true;
                        break;
                    }
                }
            }
            listener.f(ready ? new BillingResult(removed ? 0 : 8) : result(), params.a);
        });
    }
}
