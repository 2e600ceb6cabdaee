/*
 * Pairs the device list with DeviceStats; the list defaults to empty.
 */
package com.elveren.ai.network

data class DeviceListData(
    val devices: List<DeviceItem> = emptyList(),
    val stats: DeviceStats = DeviceStats()
)
