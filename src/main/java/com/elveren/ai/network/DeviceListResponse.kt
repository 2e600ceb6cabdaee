/*
 * Data shape of the device list reply: a status code, optional device data and an optional
 * message.
 */
package com.elveren.ai.network

data class DeviceListResponse(
    val code: Int = 0,
    val data: DeviceListData? = null,
    val message: String? = null
)
