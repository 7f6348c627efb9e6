// Stand-in for the Play billing client library (renamed io.android.android.api), which cannot be
// had here. There is no store: the client answers unpaid unless a test sets a purchase.
package io.android.android.api;

/** Asks for the owned purchases of one product type. */
public class QueryPurchasesParams {
    public QueryPurchasesParams(Builder builder) {
    }

    public static class Builder {
        /** The product type, "inapp" or "subs". */
        public String a;

        public Builder(int unused) {
        }
    }
}
