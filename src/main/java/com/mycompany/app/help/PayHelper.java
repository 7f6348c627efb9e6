/*
 * Tracks whether the "soul_remove_ads" product has been bought, using a BillingClient created in
 * the constructor. queryPurchases sends owned purchases through PayHelper$2 to handlePurchases; if
 * none grants ad removal, queryPurchaseHistory follows through PayHelper$3. Both paths end in
 * applyPayState, which stores payState here and in MainApp.payState, asks the PayListener, and may
 * request product details that arrive through PayHelper$4. Purchase and history results are
 * handled on new threads, so payState can be written from background threads.
 */
package com.mycompany.app.help;

import android.content.Context;
import android.os.Handler;

import com.mycompany.app.main.MainApp;

import io.android.android.api.BillingClient;
import io.android.android.api.BillingClientStateListener;
import io.android.android.api.BillingResult;
import io.android.android.api.ConsumeParams;
import io.android.android.api.ProductDetails;
import io.android.android.api.Purchase;
import io.android.android.api.PurchasesUpdatedListener;
import io.android.android.api.QueryProductDetailsParams;
import io.android.android.api.QueryPurchaseHistoryParams;
import io.android.android.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class PayHelper implements BillingClientStateListener, PurchasesUpdatedListener
{
    /**
     * Each id here is requested, as type "inapp", in the product details query made by
     * applyPayState.
     */
    public static final String[] PRODUCT_IDS =
            new String[] {
                    "soul_remove_ads",
                    "soul_donate_1",
                    "soul_donate_2",
                    "soul_donate_3",
            };

    public BillingClient billingClient;
    public PayListener listener;

    // 0: 미확인, 1: 미구매, 2: 광고 제거
    public int payState;
    /**
     * Counts reconnectDelayed calls since the last applyPayState. Once the count passes 10, no
     * more reconnects are scheduled.
     */
    public int retryCount;

    /**
     * 광고 제거 기능
     * 
     **/
    public PayHelper(Context context, boolean isUpdate, PayListener listener)
    {
        this.listener = listener;


        this.payState = 0;
        this.retryCount = 0;

        try
        {
            // If building the client throws, billingClient stays null and the query methods return
            // at once.
            BillingClient.Builder builder = new BillingClient.Builder(context);
            builder.a = true;
            builder.c = this;
            billingClient = builder.a();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (billingClient != null)
        {
            try
            {
                // h(this) is called only when c() returns false; the same check guards reconnects
                // in reconnectDelayed.
                if (!billingClient.c())
                {
                    billingClient.h(this);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        queryPurchases(isUpdate);
    }

    /**
     * Decides the ad-removal state from a purchase list and passes each eligible purchase to the
     * client with ConsumeParams. With isDelay true, the queryPurchases path, it falls back to
     * queryPurchaseHistory when nothing grants ad removal; with isDelay false, the update path, it
     * applies the result at once. Example: an empty list with payState 0 goes to the history query
     * via PayHelper$2$1, but from b() it goes to applyPayState(false, false), giving payState 1.
     */
    public static void handlePurchases(PayHelper payHelper, List<Purchase> purchaseList,
                                        boolean isDelay, boolean isUpdate)
    {
        // Once payState is 2, the product checks below are skipped and the outcome stays true.
        boolean isRemoveAds = payHelper.payState == 2;

        if (purchaseList != null && !purchaseList.isEmpty())
        {
            for (Purchase purchase : purchaseList)
            {
                if (purchase == null)
                {
                    continue;
                }

                // 상태값 4 인 구매는 건너뜀
                int purchaseState = purchase.c.optInt("purchaseState", 1);
                // A missing purchaseState defaults to 1, so the purchase is processed.
                boolean isPurchased = purchaseState != 4;
                if (!isPurchased)
                {
                    continue;
                }

                // 광고 제거 아이디
                if (!isRemoveAds)
                {
                    List<String> productIds = new ArrayList<>();

                    // The "productIds" array takes precedence over a single "productId", the same
                    // rule as the history scan in PayHelper$3$1.
                    if (purchase.c.has("productIds"))
                    {
                        JSONArray array = purchase.c.optJSONArray("productIds");
                        if (array != null)
                        {
                            for (int i = 0; i < array.length(); i++)
                            {
                                productIds.add(array.optString(i));
                            }
                        }
                    }
                    else if (purchase.c.has("productId"))
                    {
                        productIds.add(purchase.c.optString("productId"));
                    }

                    if (!productIds.isEmpty())
                    {
                        for (String productId : productIds)
                        {
                            if ("soul_remove_ads".equals(productId))
                            {
                                isRemoveAds = true;
                                break;
                            }
                        }
                    }
                }

                // Without a client, the purchase still counts toward ad removal but is not sent
                // on.
                if (payHelper.billingClient == null)
                {
                    continue;
                }

                try
                {
                    // 구매 소비
                    String purchaseToken = purchase.c.optString("token",
                            purchase.c.optString("purchaseToken"));
                    if (purchaseToken == null)
                    {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }

                    ConsumeParams consumeParams = new ConsumeParams(0);
                    consumeParams.a = purchaseToken;
                    // Each purchase that passes the state check is sent this way, whatever its
                    // product. Failures are only printed, and the loop continues.
                    payHelper.billingClient.a(consumeParams, new PayHelper$5());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        boolean hasPurchase = isRemoveAds;
        if (payHelper.payState == 2)
        {
            hasPurchase = true;
        }

        if (!hasPurchase && isDelay)
        {
            payHelper.queryPurchaseHistory(isUpdate);
        }
        else
        {
            payHelper.applyPayState(hasPurchase, isUpdate);
        }
    }

    /**
     * 구매 정보 업데이트 응답
     * 
     **/
    @Override
    public void b(BillingResult result, final List<Purchase> purchaseList)
    {
        // Only a values of 0, 7 and -1 lead to any action; a null result or any other value is
        // ignored.
        if (result == null) {
            return;
        }
        // 성공
        int code = result.a;
        if (code == 0) {
            // Purchases from this path use isDelay false and isUpdate false, so neither a history
            // fallback nor a product details query follows.
            new Thread() {
                @Override
                public void run() {
                    handlePurchases(PayHelper.this, purchaseList, false, false);
                }
            }.start();
        }
        // 이미 구매한 상품
        else if (code == 7) {
            // Queries purchases again on a new thread with isUpdate false, so the applyPayState
            // that follows skips the product details query.
            new Thread() {
                @Override
                public void run() {
                    queryPurchases(false);
                }
            }.start();
        }
        // 결제 사용 불가
        else if (code == -1) {
            if (listener != null) {
                listener.onBillingUnavailable();
            }
        }

    }

    /**
     * Stores 2 when a purchase was found and 1 otherwise, both here and in MainApp.payState, and
     * resets retryCount. The listener receives true when no purchase was found. Only if it returns
     * true and isUpdate is set are the four PRODUCT_IDS requested, with the answer delivered
     * through PayHelper$4. Exceptions from the request are printed and swallowed.
     */
    public final void applyPayState(boolean hasPurchase, final boolean isUpdate)
    {
        if (hasPurchase)
        {
            this.payState = 2;
        }
        else
        {
            this.payState = 1;
        }

        this.retryCount = 0;

        MainApp.payState = payState;

        if (listener == null)
        {
            return;
        }

        boolean isReset = listener.onPurchaseCheck(payState == 1);

        if (isReset && isUpdate)
        {
            try
            {
                List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                for (String id : PRODUCT_IDS)
                {
                    QueryProductDetailsParams.Product.Builder productBuilder =
                            new QueryProductDetailsParams.Product.Builder(0);
                    productBuilder.a = id;
                    productBuilder.b = "inapp";
                    productList.add(productBuilder.a());
                }

                QueryProductDetailsParams.Builder paramsBuilder = new QueryProductDetailsParams.Builder(0);
                paramsBuilder.a(productList);
                QueryProductDetailsParams params = new QueryProductDetailsParams(paramsBuilder);
                billingClient.e(params, new PayHelper$4(this));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void d(BillingResult result)
    {
        // 수신 오류
        if (result == null)
        {
            return;
        }
        // 결과 성공
        int code = result.a;
        // Only an a value of 0 starts work: queryPurchases(true) runs on a new thread, so its
        // result may lead to a product details query.
        if (code == 0) {
            new Thread() {
                @Override
                public void run() {
                    queryPurchases(true);
                }
            }.start();
        }
    }

    @Override
    public void e()
    {
        // 연결 끊김
        if (listener != null) {
            listener.onBillingUnavailable();
        }
    }

    /**
     * 자원 해제
     * 
     **/
    public final void release()
    {
        // A second call finds billingClient null and returns at once.
        if (billingClient == null) {
            return;
        }
        try {
            // b() is called only while c() returns true. Any exception is printed, and the fields
            // are cleared either way.
            if (billingClient.c()) {
                billingClient.b();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing both fields makes the query methods return early and stops applyPayState and
        // PayHelper$4 from calling the listener.
        billingClient = null;
        listener = null;
    }

    public final void reconnectDelayed(Handler handler)
    {
        if (handler == null)
        {
            return;
        }
        // The count is raised before the check, so at most 10 attempts are scheduled between
        // resets by applyPayState. Example: at 10, the next call raises it to 11 and returns.
        retryCount++;
        if (retryCount > 10)
        {
            return;
        }

        // After 5000 ms, a new thread calls h(this) if the client still exists and c() returns
        // false.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                new Thread()
                {
                    @Override
                    public void run()
                    {
                        if (billingClient != null)
                        {
                            try
                            {
                                if (!billingClient.c())
                                {
                                    // 재연결
                                    billingClient.h(PayHelper.this);
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }.start();
            }
        }, 5000L);
    }

    public final void queryPurchaseHistory(final boolean isUpdate)
    {
        if (billingClient == null)
        {
            return;
        }

        // With isUpdate set and a non-zero MainApp.payState, the stored state is applied at once,
        // which can trigger the product details query. History is then queried again with isUpdate
        // false, so the fresh result is applied without that query. Example: MainApp.payState 2
        // gives applyPayState(true, true), followed by a history check whose outcome calls
        // applyPayState with isUpdate false.
        if (isUpdate && MainApp.payState != 0)
        {
            applyPayState(MainApp.payState == 2, isUpdate);
            queryPurchaseHistory(false);
            return;
        }

        try
        {
            QueryPurchaseHistoryParams.Builder builder = new QueryPurchaseHistoryParams.Builder(0);
            builder.a = "inapp";
            billingClient.f(new QueryPurchaseHistoryParams(builder), new PayHelper$3(this, isUpdate));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void queryPurchases(final boolean isUpdate)
    {
        if (billingClient == null)
        {
            return;
        }

        // 연결
        if (billingClient.c())
        {
            // Runs only when c() returns true; otherwise no query is made, no callback follows and
            // the state stays as it was.
            try
            {
                QueryPurchasesParams.Builder builder = new QueryPurchasesParams.Builder(0);
                builder.a = "inapp";
                QueryPurchasesParams params = new QueryPurchasesParams(builder);
                billingClient.g(params, new PayHelper$2(this, isUpdate));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * onPurchaseCheck receives true when payState is 1, and its return value decides whether
     * product details are requested. onProductDetails receives the map built by PayHelper$4.
     * onBillingUnavailable is called from e() and when b() sees an a value of -1.
     */
    public interface PayListener
    {
        boolean onPurchaseCheck(boolean isInApp);

        void onBillingUnavailable();

        void onProductDetails(HashMap<String, ProductDetails> productMap);
    }
}
