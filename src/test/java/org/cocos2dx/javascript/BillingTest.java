/*
 * Drives the billing plugin of the SX plugin host against BillingClient. The plugin's native
 * callbacks are shadowed to record "products", "payFailed", "payFinished", "nonConsume" and
 * "restore" strings into TestSupport.calls. Each test waits for the call count to grow, then reads
 * the latest entry. Restore only replays purchases after a product query, and a bought product
 * stays owned until PayEnd consumes it.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.IAP.GooglePlayIABPlugin;
import com.android.billingclient.api.BillingClient;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.ShadowIABPlugin.class)
public class BillingTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // The product list on the billing side; the query below asks for both ids.
        BillingClient.addProduct("gem_small", "Small gems", "$0.99");
        BillingClient.addProduct("gem_big", "Big gems", "$4.99");
        Robolectric.buildActivity(SXPluginActivity.class).setup();
        // Lets the host finish its posted start work before the tests begin.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Paying is static on BillingClient, so it is switched back off for later tests.
        BillingClient.setPaying(false);
    }

    private static String last() {
        return TestSupport.calls.get(TestSupport.calls.size() - 1);
    }

    private static void query() throws Exception {
        GooglePlayIABPlugin.ReqItemInfo("gem_small,gem_big");
        // Returns once the products callback is recorded.
        TestSupport.await(() -> !TestSupport.calls.isEmpty());
    }

    @Test
    public void productQueryHandsBothProductsToTheEngine() throws Exception {
        query();

        // Strips the "products " prefix that the shadow adds, leaving the JSON array.
        JSONArray products = new JSONArray(last().substring("products ".length()));
        assertEquals(2, products.length());
        assertEquals(List.of("gem_small", "gem_big"), List.of(products.getJSONObject(0).getString("productId"),
                products.getJSONObject(1).getString("productId")));
    }

    @Test
    public void unpaidPurchaseFails() throws Exception {
        query();
        GooglePlayIABPlugin.PayStart("gem_small", "");
        TestSupport.await(() -> TestSupport.calls.size() > 1);

        // Without paying enabled, the purchase ends in payFailed rather than payFinished.
        assertEquals("payFailed 101", last());
    }

    @Test
    public void paidPurchaseIsOwnedUntilConsumed() throws Exception {
        query();
        BillingClient.setPaying(true);
        GooglePlayIABPlugin.PayStart("gem_big", "");
        TestSupport.await(() -> TestSupport.calls.size() > 1);
        assertEquals("gem_big", new JSONObject(last().substring("payFinished ".length())).getString("productId"));

        GooglePlayIABPlugin.PayStart("gem_big", "");
        TestSupport.await(() -> TestSupport.calls.size() > 2);
        // Buying a product that is still owned reports nonConsume instead of a second purchase.
        assertEquals("nonConsume", last());

        // PayEnd consumes the purchase once main looper work runs, so the product can be bought
        // again.
        GooglePlayIABPlugin.PayEnd("gem_big");
        shadowOf(Looper.getMainLooper()).idle();
        GooglePlayIABPlugin.PayStart("gem_big", "");
        TestSupport.await(() -> TestSupport.calls.size() > 3);
        assertTrue(last().startsWith("payFinished "));
        // Consumed again so that the owned purchase does not carry into other tests.
        GooglePlayIABPlugin.PayEnd("gem_big");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void restoreReplaysOwnedPurchasesAfterQueryOnly() throws Exception {
        GooglePlayIABPlugin.Restore();
        TestSupport.await(() -> !TestSupport.calls.isEmpty());
        // Before any query, the restore fails outright.
        assertEquals(List.of("restoreFailed"), TestSupport.calls);

        BillingClient.setPaying(true);
        query();
        GooglePlayIABPlugin.PayStart("gem_small", "");
        // More than two calls: the products result and payFinished.
        TestSupport.await(() -> TestSupport.calls.size() > 2);
        TestSupport.calls.clear();
        GooglePlayIABPlugin.Restore();
        // Each owned purchase is replayed as "restore", followed by restoreFinished.
        TestSupport.await(() -> TestSupport.calls.size() > 1);

        assertTrue(TestSupport.calls.get(0).startsWith("restore {"));
        assertEquals("restoreFinished", TestSupport.calls.get(1));
        GooglePlayIABPlugin.PayEnd("gem_small");
        shadowOf(Looper.getMainLooper()).idle();
    }
}
