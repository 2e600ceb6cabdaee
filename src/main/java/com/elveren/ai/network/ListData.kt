/*
 * Wraps a nullable list of T with total, page and limit, defaulting to page 1 and limit 20.
 */
package com.elveren.ai.network

data class ListData<T>(
    val list: List<T>? = null,
    val total: Int = 0,
    val page: Int = 1,
    val limit: Int = 20
)
