/*
 * Follows a purchase. After login it reads the product and creates an order for that product at
 * its price. It then checks that subject 101's status stays 0 until the server marks the order
 * paid, after which it becomes 1. The order id returned by GetOrderApi links the app calls to the
 * server's payment step.
 */
package com.lannelix.kaozhengbao.api;

import static org.junit.Assert.assertEquals;

import com.lannelix.kaozhengbao.data.api.GetOrderResult;
import com.lannelix.kaozhengbao.data.api.GetProductResult;
import com.lannelix.kaozhengbao.data.api.IntegerResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A subject is bought only when its order is paid; an order made is unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseApiTest extends ServerTestSupport {

    @Test
    public void subjectStaysUnboughtUntilTheOrderIsPaid() {
        login(USER, PASSWORD);
        Reply<GetProductResult> product = new Reply<GetProductResult>();
        GetProductResult p = call(new GetProductApi(product, product, null), product);
        Reply<GetOrderResult> order = new Reply<GetOrderResult>();
        String orderId = call(new GetOrderApi(p.getProductId(), p.getPrice(), order, order, null), order).getOrderId();

        Reply<IntegerResult> status = new Reply<IntegerResult>();
        // Status 0 here means not bought: an unpaid order alone leaves the subject locked.
        assertEquals(0, call(new GetSubjectStatusApi(101, status, status, null), status).getResult());

        // Payment is marked directly on the server, not through any app API.
        server.markOrderPaid(orderId);
        Reply<IntegerResult> paid = new Reply<IntegerResult>();
        assertEquals(1, call(new GetSubjectStatusApi(101, paid, paid, null), paid).getResult());
    }
}
