/*
 * A page of remembered Memory items, with the server's total.
 */
package com.elveren.ai.model

data class MemoryListData(
    val list: List<Memory>? = null,
    val total: Int = 0
)
