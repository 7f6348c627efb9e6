/*
 * Receives the result of PayHelper.queryPurchaseHistory and starts a PayHelper$3$1 thread with the
 * record list, ignoring the BillingResult. fetchDetails carries the isUpdate flag into
 * applyPayState.
 */
package com.mycompany.app.help;

import io.android.android.api.BillingResult;
import io.android.android.api.PurchaseHistoryRecord;
import io.android.android.api.PurchaseHistoryResponseListener;

import java.util.List;

class PayHelper$3 implements PurchaseHistoryResponseListener
{
    public final PayHelper helper;
    public final boolean fetchDetails;

    public PayHelper$3(PayHelper payHelper, boolean isUpdate) {
        super();
        this.helper = payHelper;
        this.fetchDetails = isUpdate;
    }

    @Override
    public void c(BillingResult exit, List<PurchaseHistoryRecord> historyList)
    {
        new PayHelper$3$1(this, historyList).start();
    }
}
