/*
 * Converts EXIF GPS rational strings into signed decimal degrees.
 */
package com.solsalix.photorepair.utils

object FileUtils {
    /**
     * EXIF "deg/1,min/1,sec/100" with its ref (N/S/E/W) to signed decimal degrees; 0.0 when the
     * value cannot be read.
     */
    fun convertGpsCoordinate(value: String, ref: String): Double {
        val parts = value.split(",").map { part ->
            val fraction = part.trim().split("/")
            // A missing or zero denominator counts as 1. An unreadable numerator makes the whole
            // function return 0.0 through the non-local return.
            val denominator = fraction.getOrNull(1)?.toDoubleOrNull() ?: 1.0
            (fraction[0].toDoubleOrNull() ?: return 0.0) / (if (denominator == 0.0) 1.0 else denominator)
        }
        // Fewer than three parts also gives 0.0, and parts beyond the third are ignored.
        if (parts.size < 3) return 0.0
        // E.g. "30/1,15/1,3600/100" gives 30 + 15/60 + 36/3600 = 30.26, which ref "S" turns into
        // -30.26.
        val degrees = parts[0] + parts[1] / 60 + parts[2] / 3600
        return if (ref.equals("S", true) || ref.equals("W", true)) -degrees else degrees
    }
}
