/*
 * Background thread that passes the results of a purchase query to PayHelper.handlePurchases with
 * isDelay true. When no ad-removal purchase is found, that call goes on to a purchase history
 * query.
 */
package com.mycompany.app.help;

import java.util.List;

class PayHelper$2$1 extends Thread
{
    public final PayHelper$2 outer;
    public final List purchases;

    public PayHelper$2$1(PayHelper$2 payHelper2, List list) {
        super();
        this.outer = payHelper2;
        this.purchases = list;
    }

    @Override
    public void run()
    {
        PayHelper$2 outerInstance = this.outer;
        PayHelper payHelper = outerInstance.helper;
        List purchase = this.purchases;
        boolean isUpdate = outerInstance.fetchDetails;
        PayHelper.handlePurchases(payHelper, purchase, true, isUpdate);
    }
}
