// Stand-in for the Play billing client library (renamed io.android.android.api), which cannot be
// had here. There is no store: the client answers unpaid unless a test sets a purchase.
package io.android.android.api;

/** The answer of a billing call: a response code, 0 for OK. */
public class BillingResult {
    public final int a;

    public BillingResult(int code) {
        this.a = code;
    }
}
