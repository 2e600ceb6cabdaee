/*
 * Part of the backend stand-in (see BackendStandIn): orders for credits packages and membership
 * plans. It is no payment service: an order stays "pending" until markPaid() is called, which only
 * tests do, in the place of the payment provider's notification.
 */
package standin

import java.util.concurrent.atomic.AtomicLong
import okhttp3.mockwebserver.MockResponse

object Payments {
    class Product(val type: String, val id: Int, val name: String, val price: Int, val credits: Int, val days: Int = 0)
    class Order(val orderNo: String, val account: Account, val product: Product) {
        @Volatile var status = "pending"
    }

    /** The credits packages of the app's package dialog, and the membership plans of its VIP page. */
    val products = listOf(
        Product("credits", 1, "100积分", 10, 100), Product("credits", 2, "300积分", 28, 300),
        Product("credits", 3, "600积分", 50, 600), Product("credits", 4, "1200积分", 98, 1200),
        Product("credits", 5, "3000积分", 238, 3000), Product("credits", 6, "6000积分", 458, 6000),
        Product("vip", 11, "周卡", 12, 100, 7), Product("vip", 12, "月卡", 30, 500, 30),
        Product("vip", 13, "年卡", 198, 8000, 365),
    )
    private val numbers = AtomicLong(100000)

    fun route(call: Call): MockResponse? = with(call) {
        if (!path.startsWith("/api/payment/")) return null
        val account = account ?: return error(401, "未登录")
        when {
            isAt("POST", "/api/payment/alipay/create") -> {
                val id = (json["package_id"] as? Number)?.toInt()
                val product = products.firstOrNull { it.id == id && it.type == string("type") } ?: return fail("套餐不存在")
                val order = Order("EO" + numbers.incrementAndGet(), account, product)
                state.orders[order.orderNo] = order
                ok(mapOf("order_no" to order.orderNo, "order_string" to
                    "app_id=stand-in&out_trade_no=${order.orderNo}&total_amount=${product.price}&subject=${product.name}"))
            }
            method == "GET" && path.startsWith("/api/payment/order/") -> {
                val order = state.orders[segments.last()]?.takeIf { it.account === account } ?: return fail("订单不存在", 404)
                ok(mapOf("order_no" to order.orderNo, "status" to order.status) +
                    if (order.status == "paid" && order.product.type == "vip")
                        mapOf("vip_level" to account.vipLevel, "vip_expire" to account.vipExpire) else emptyMap())
            }
            else -> null
        }
    }

    /** The payment provider's word that an order was paid; tests only. */
    fun markPaid(state: State, orderNo: String) {
        val order = state.orders[orderNo] ?: error("no order $orderNo")
        if (order.status == "paid") return
        order.status = "paid"
        val account = order.account
        if (order.product.type == "vip") {
            account.isVip = true
            account.vipLevel = order.product.name
            account.vipExpire = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
                .format(java.util.Date(System.currentTimeMillis() + order.product.days * 86_400_000L))
            account.addCredits("gift", order.product.credits, "会员赠送")
        } else {
            account.addCredits("recharge", order.product.credits, "充值${order.product.name}")
        }
    }
}
