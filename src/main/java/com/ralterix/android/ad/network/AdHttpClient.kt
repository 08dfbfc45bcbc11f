/*
 * Sends every ad server request as a JSON POST on the IO dispatcher and folds the outcome into
 * Result. The body starts with app, channel, device and fixed version fields from AdConfig and
 * AdLocalCache, followed by the caller's fields. The reply envelope is unwrapped, and only code
 * 200 gives Success with its data.
 */
package com.ralterix.android.ad.network

import android.os.Build
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Posts JSON to the ad server (AdConfig.baseUrl) with the app and device fields added, and reads
 * the {"code":200,"msg":..,"data":..} envelope.
 */
object AdHttpClient {
    val gson = Gson()

    /**
     * Built on the first request. Connecting waits up to 5 s and each read up to 10 s.
     */
    private val client by lazy {
        OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()
    }

    suspend fun post(path: String, fields: Map<String, Any?> = emptyMap()): Result<JsonElement?> =
        withContext(Dispatchers.IO) {
            try {
                val config = AdSdk.getAdConfig()
                val body = JsonObject().apply {
                    addProperty("projectId", config.appInfo.projectId)
                    addProperty("appClient", config.appInfo.appClient)
                    addProperty("channel", config.channelInfo.channel)
                    addProperty("version", "1.0.0")
                    addProperty("deviceId", AdLocalCache.androidId)
                    addProperty("model", Build.MODEL)
                    // Caller fields are added last, so one with the same key replaces a fixed
                    // field.
                    fields.forEach { (k, v) -> add(k, gson.toJsonTree(v)) }
                }
                // Adds a trailing slash when it is missing, so path is appended as its own
                // segment.
                val base = if (config.baseUrl.endsWith("/")) config.baseUrl else config.baseUrl + "/"
                val request = Request.Builder().url(base + path)
                    .post(body.toString().toRequestBody("application/json;charset=utf-8".toMediaType())).build()
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) return@withContext Result.Error(AdError(response.code, response.message))
                    // A body that is not a JSON object throws here and ends up in the catch as
                    // code -1.
                    val root = JsonParser.parseString(response.body?.string() ?: "").asJsonObject
                    // A missing code counts as -1, so the call returns an Error.
                    val code = root.get("code")?.asInt ?: -1
                    if (code == 200) Result.Success(root.get("data"))
                    else Result.Error(AdError(code, root.get("msg")?.takeUnless { it.isJsonNull }?.asString))
                }
            } catch (e: Exception) {
                // Any exception, including a missing config or a network fault, becomes code -1
                // with its message.
                Result.Error(AdError(-1, e.message ?: e.toString()))
            }
        }
}
