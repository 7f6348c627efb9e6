// Stand-in for the Play billing client library (renamed io.android.android.api), which cannot be
// had here. There is no store: the client answers unpaid unless a test sets a purchase.
package io.android.android.api;

import org.json.JSONException;
import org.json.JSONObject;

/** An owned purchase; c holds its JSON (productId, purchaseToken, purchaseState, purchaseTime). */
public class Purchase {
    public final JSONObject c;

    public Purchase(String json) throws JSONException {
        this.c = new JSONObject(json);
    }
}
