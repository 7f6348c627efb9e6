// Stand-in for the Play billing client library (renamed io.android.android.api), which cannot be
// had here. There is no store: the client answers unpaid unless a test sets a purchase.
package io.android.android.api;

/** d: the connection is set up; e: the service disconnected. */
public interface BillingClientStateListener {
    void d(BillingResult result);

    void e();
}
