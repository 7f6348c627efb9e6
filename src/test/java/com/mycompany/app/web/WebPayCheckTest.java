/*
 * Tests of the purchase check run at each start. With no purchase, MainApp.payState becomes 1 and
 * ads start. With a purchase it becomes 2 and ads stay off, also on a later start after the
 * purchase was consumed. payState and the test BillingClient's purchases are static, so both are
 * reset before and after each test.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.TabBrowserTest.idle;
import static com.mycompany.app.web.TabBrowserTest.waitFor;
import static com.mycompany.app.web.WebStartTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.mycompany.app.main.MainApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.android.android.api.BillingClient;

@RunWith(RobolectricTestRunner.class)
public class WebPayCheckTest {

    @Before
    public void setUp() {
        MainApp.payState = 0;
        BillingClient.clearPurchases();
    }

    @After
    public void tearDown() {
        MainApp.payState = 0;
        BillingClient.clearPurchases();
    }

    @Test
    public void unpaidCheckStartsAds() throws Exception {
        WebViewActivity activity = start(null);
        // payHelper going back to null marks the end of the check, so no assertion runs while it
        // is still going.
        waitFor(() -> activity.mAdsInit && activity.payHelper == null);
        assertEquals(1, MainApp.payState);
    }

    @Test
    public void purchaseSetByTestGivesPaidPath() throws Exception {
        BillingClient.setPurchase("{\"productId\":\"soul_remove_ads\",\"purchaseToken\":\"t1\","
                + "\"purchaseState\":1,\"purchaseTime\":1}");
        WebViewActivity activity = start(null);
        waitFor(() -> MainApp.payState == 2 && activity.payHelper == null);
        // Idling runs any ad setup that was posted before the check ended, so a false mAdsInit
        // shows that ads never started.
        idle();
        assertFalse(activity.mAdsInit);

        // the purchase was consumed: the next check finds it in the history and stays paid
        MainApp.payState = 0;
        WebViewActivity again = start(null);
        waitFor(() -> MainApp.payState == 2 && again.payHelper == null);
        idle();
        assertFalse(again.mAdsInit);
    }
}
