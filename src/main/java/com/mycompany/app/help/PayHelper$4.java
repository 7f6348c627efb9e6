/*
 * Collects the product details returned for the query made in PayHelper.applyPayState into a map
 * keyed by each entry's c field. It then delivers the map to the PayListener.
 */
package com.mycompany.app.help;

import io.android.android.api.BillingResult;
import io.android.android.api.ProductDetails;
import io.android.android.api.ProductDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashMap;

class PayHelper$4 implements ProductDetailsResponseListener
{
    public final PayHelper helper;

    public PayHelper$4(PayHelper payHelper) {
        super();
        this.helper = payHelper;
    }

    @Override
    public void a(BillingResult exit, ArrayList detailsList)
    {
        // Nothing is delivered when the result is null, when its a value is not 0, or when no
        // listener is set.
        if (exit != null && this.helper.listener != null) {
            int responseCode = exit.a;
            if (responseCode == 0) {
                HashMap productMap = new HashMap();
                for (int i = 0; i < detailsList.size(); i++) {
                    ProductDetails details = (ProductDetails) detailsList.get(i);
                    if (details == null) continue;
                    productMap.put(details.c, details);
                }
                // The listener is read again before use because release() clears this field.
                PayHelper.PayListener listener = this.helper.listener;
                if (listener != null) {
                    listener.onProductDetails(productMap);
                }
            }
        }
    }
}
