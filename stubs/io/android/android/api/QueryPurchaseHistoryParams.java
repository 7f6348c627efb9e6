// Stand-in for the Play billing client library (renamed io.android.android.api), which cannot be
// had here. There is no store: the client answers unpaid unless a test sets a purchase.
package io.android.android.api;

/** Asks for the purchase history of one product type. */
public class QueryPurchaseHistoryParams {
    public QueryPurchaseHistoryParams(Builder builder) {
    }

    public static class Builder {
        /** The product type, "inapp" or "subs". */
        public String a;

        public Builder(int unused) {
        }
    }
}
