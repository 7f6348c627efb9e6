// Stand-in for the Play billing client library (renamed io.android.android.api), which cannot be
// had here. There is no store: the client answers unpaid unless a test sets a purchase.
package io.android.android.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void c(BillingResult result, List<PurchaseHistoryRecord> records);
}
