/*
 * Empty consume callback given to each consume request in PayHelper.handlePurchases, so the
 * outcome of each request is discarded.
 */
package com.mycompany.app.help;

import io.android.android.api.BillingResult;
import io.android.android.api.ConsumeResponseListener;

class PayHelper$5 implements ConsumeResponseListener
{
    public PayHelper$5() {
        super();
    }

    @Override
    public void f(BillingResult exit, String token) {
    }
}
