package com.elveren.ai.model

/**
 * A reply read as a raw map: code, message and data, plus the order fields of the payment calls.
 */
data class PaymentOrderResult(
    val code: Int = 0,
    val message: String? = null,
    val data: Map<*, *>? = null,
    val order_string: String? = null,
    val order_no: String? = null,
    val status: String? = null
)
