/*
 * Device counts for the online, busy and offline states plus a total, each defaulting to zero.
 */
package com.elveren.ai.network

data class DeviceStats(
    val online: Int = 0,
    val busy: Int = 0,
    val offline: Int = 0,
    val total: Int = 0
)
