/*
 * Works out the app's distribution channel string. resolveChannel lets device checks from
 * DeviceHelper override the APK channel. getChannel reads the channel once from the installed APK,
 * keeps it in ChannelReaderUtil.a, and reuses it on later calls.
 */
package com.ralterix.android.channel.vasdolly

import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.ralterix.android.ad.core.config.ChannelInfoProvider
import com.ralterix.android.ad.utils.DeviceHelper
import com.tencent.vasdolly.common.V1SchemeUtil
import com.tencent.vasdolly.common.V2SchemeUtil
import com.tencent.vasdolly.common.apk.SignatureNotFoundException
import com.tencent.vasdolly.helper.ChannelReaderUtil

import java.io.File
import java.io.IOException
import java.nio.ByteBuffer

class VasdollyChannelProvider(
    private val context: Context
) : ChannelInfoProvider {
    /**
     * Order matters: a non-empty 003 marker wins over the device flags, which are tested as 001,
     * 002, then 004, and only after those is the APK channel used.
     */
    override fun resolveChannel(): String {
        DeviceHelper.init()
        return if (!TextUtils.isEmpty(DeviceHelper.channel003Marker)) {
            "003"
        }else if (DeviceHelper.isChannel001Device.value){
            "001"
        }else if (DeviceHelper.isChannel002Device.value){
            "002"
        }else if(DeviceHelper.isChannel004Device.value){
            "004"
        }else {
            channel
        }
    }

    override fun getChannel(): String
        {
            // Reads the channel from the APK signing block first, falls back to the zip comment, and caches the result
            if (ChannelReaderUtil.a == null) {
                val v2SourceDir: String? = try {
                    context.applicationInfo?.sourceDir
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
                val v2File = File(v2SourceDir)
                println("try to read channel info from apk : " + v2File.absolutePath)
                // A missing or non-file APK path yields an empty string, which sends control to
                // the zip-comment fallback.
                var channel: String? = if (v2File.exists() && v2File.isFile) {
                    val idValueMap: Map<Int, ByteBuffer>? = try {
                        V2SchemeUtil.a(V2SchemeUtil.b(v2File))
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    } catch (e: SignatureNotFoundException) {
                        println("APK : " + v2File.absolutePath + " not have apk signature block")
                        null
                    }
                    println("getByteBufferValueById , destApk " + v2File.absolutePath + " IdValueMap = " + idValueMap)
                    // The channel is the entry stored under this fixed ID in the signing block; a
                    // null map or missing entry leaves buffer null.
                    val buffer = idValueMap?.get(-2012129793)
                    println("getByteValueById , id = -2012129793 , value = " + buffer)
                    // Only the bytes between position and limit are copied, shifted by
                    // arrayOffset, so a slice of a larger array gives just its own content; for
                    // example, arrayOffset 4, position 0 and limit 3 copy indices 4 to 6.
                    val bytes = if (buffer != null) {
                        buffer.array().copyOfRange(
                            buffer.position() + buffer.arrayOffset(),
                            buffer.limit() + buffer.arrayOffset()
                        )
                    } else {
                        null
                    }
                    if (bytes != null && bytes.isNotEmpty()) {
                        // Trimming removes spaces and control characters at both ends.
                        String(bytes, Charsets.UTF_8).trim { it <= ' ' }
                    } else {
                        ""
                    }
                } else {
                    ""
                }
                Log.i("ChannelReaderUtil", "getChannelByV2 , channel = $channel")
                if (channel.isNullOrEmpty()) {
                    val v1SourceDir: String? = try {
                        context.applicationInfo?.sourceDir
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        null
                    }
                    val v1File = File(v1SourceDir)
                    var v1Channel: String? = ""
                    // Any exception here leaves v1Channel as the empty string.
                    try {
                        v1Channel = V1SchemeUtil.a(v1File)
                    } catch (e: Exception) {
                        println("APK : " + v1File.absolutePath + " not have channel info from Zip Comment")
                    }
                    Log.i("ChannelReaderUtil", "getChannelByV1 , channel = $v1Channel")
                    channel = v1Channel
                }
                // An empty string is cached too, so later calls skip the file reads; only a null
                // result makes the next call read again.
                ChannelReaderUtil.a = channel
            }
            val cachedChannel = ChannelReaderUtil.a
            return if (cachedChannel.isNullOrBlank()) "001" else cachedChannel
        }
}
