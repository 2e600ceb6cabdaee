/*
 * Stand-in for Alipay's PayTask (the payment SDK): billing isn't rebuilt here. Every payment
 * answers unpaid, resultStatus "4000" (payment failed). Only tests may replace `answer`.
 */
package com.alipay.sdk.app

import android.app.Activity

class PayTask(private val activity: Activity) {

    /** Blocks like the real SDK; returns resultStatus, result and memo. */
    fun payV2(orderInfo: String, showLoading: Boolean): Map<String, String> = answer(orderInfo)

    companion object {
        @JvmStatic
        var answer: (String) -> Map<String, String> = {
            mapOf("resultStatus" to "4000", "result" to "", "memo" to "no payment service here")
        }
    }
}
