/*
 * Background thread that scans the purchase history records from PayHelper.queryPurchaseHistory
 * and picks the newest one whose product list includes "soul_remove_ads". It decides from that
 * record's developerPayload whether ads are removed and passes the outcome to
 * PayHelper.applyPayState, along with the isUpdate flag carried by PayHelper$3.
 */
package com.mycompany.app.help;

import android.text.TextUtils;

import io.android.android.api.PurchaseHistoryRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class PayHelper$3$1 extends Thread
{
    public final List records;
    public final PayHelper$3 outer;

    public PayHelper$3$1(PayHelper$3 payHelper3, List list) {
        super();
        this.outer = payHelper3;
        this.records = list;
    }

    @Override
    public void run()
    {
        PayHelper$3 outerInstance = this.outer;
        PayHelper payHelper = outerInstance.helper;
        List historyList = this.records;
        boolean isUpdate = outerInstance.fetchDetails;

        PurchaseHistoryRecord latestRecord = null;
        long latestTime = -1;

        // A null or empty history leaves latestRecord null, so removed stays false and payState
        // becomes 1.
        if (historyList != null && !historyList.isEmpty()) {
            for (int i = 0; i < historyList.size(); i++) {
                PurchaseHistoryRecord record = (PurchaseHistoryRecord) historyList.get(i);
                if (record == null) continue;

                List productIds = new ArrayList();
                JSONObject json = record.c;

                // The "productIds" list takes precedence over a single "productId". A record with
                // neither key ends up with an empty list and is skipped.
                if (json.has("productIds")) {
                    JSONArray array = json.optJSONArray("productIds");
                    if (array != null) {
                        for (int j = 0; j < array.length(); j++) {
                            productIds.add(array.optString(j));
                        }
                    }
                } else if (json.has("productId")) {
                    productIds.add(json.optString("productId"));
                }

                boolean found = false;
                if (!productIds.isEmpty()) {
                    Iterator iter = productIds.iterator();
                    while (true) {
                        if (!iter.hasNext()) break;
                        String productId = (String) iter.next();
                        if ("soul_remove_ads".equals(productId)) {
                            found = true;
                            break;
                        }
                    }
                }
                if (!found) continue;

                // A missing purchaseTime reads as 0, which still beats the starting -1. When two
                // times are equal, the earlier record is kept because the comparison is strict.
                long purchaseTime = json.optLong("purchaseTime");
                if (purchaseTime > latestTime) {
                    latestTime = purchaseTime;
                    latestRecord = record;
                }
            }
        }

        // 가장 최근 구매의 developerPayload 가 비었거나 "null" 이면 광고 제거로 판단
        boolean removed = false;
        if (latestRecord != null) {
            String payload = latestRecord.c.optString("developerPayload");
            if (TextUtils.isEmpty(payload)) {
                removed = true;
            } else {
                // Examples: "  " trims to empty and counts as removed; " NULL " matches regardless
                // of case and counts as removed; "abc" does not count.
                String trimmedPayload = payload.trim();
                if (TextUtils.isEmpty(trimmedPayload)) {
                    removed = true;
                } else {
                    removed = "null".equalsIgnoreCase(trimmedPayload);
                }
            }
        }

        payHelper.applyPayState(removed, isUpdate);
    }
}
