/*
 * Renders text as a square black-and-white QR code bitmap, or returns null when encoding fails.
 */
package com.elveren.ai.util

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter

/**
 * QR码生成工具
 */
object QrUtils {

    fun generateQRCode(content: String, size: Int = 600): Bitmap? {
        return try {
            val matrix = MultiFormatWriter().encode(
                content, BarcodeFormat.QR_CODE, size, size
            )
            // RGB_565 has no alpha channel, which a two-colour image does not need.
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565)
            for (x in 0 until size) {
                for (y in 0 until size) {
                    // Pixels are set one by one from the bit matrix: set bits become black and
                    // clear bits become white.
                    bitmap.setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
                }
            }
            bitmap
        } catch (e: Exception) {
            null
        }
    }
}
