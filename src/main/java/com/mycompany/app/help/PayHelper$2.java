/*
 * Receives the result of PayHelper.queryPurchases and hands the purchase list to a new
 * PayHelper$2$1 thread, ignoring the BillingResult. fetchDetails carries the isUpdate flag through
 * to handlePurchases.
 */
package com.mycompany.app.help;

import io.android.android.api.BillingResult;
import io.android.android.api.Purchase;
import io.android.android.api.PurchasesResponseListener;

import java.util.List;

class PayHelper$2 implements PurchasesResponseListener
{
    public final PayHelper helper;
    public final boolean fetchDetails;

    public PayHelper$2(PayHelper payHelper, boolean isUpdate) {
        super();
        this.helper = payHelper;
        this.fetchDetails = isUpdate;
    }

    @Override
    public void a(BillingResult exit, List<Purchase> purchases)
    {
        new PayHelper$2$1(this, purchases).start();
    }
}
