/*
 * Rewrites outgoing POST requests before they reach the network. A form body becomes a JSON body.
 * Each field value is AES/CBC encrypted with the scope's requestKey and then Base64 encoded,
 * except on URLs containing test or report-api, where values pass through unchanged. Project,
 * client, channel, version, device and model fields are then appended. Every POST gets a token
 * header when a token is available, and non-POST requests are forwarded untouched.
 */
package com.solsalix.photorepair

import Decoder.BASE64Encoder
import android.os.Build
import android.text.TextUtils
import com.google.gson.Gson
import com.ralterix.android.ad.core.config.ChannelInfoProvider
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.regex.Matcher
import java.util.regex.Pattern
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.koin.core.scope.Scope

//请求拦截器-加密
class RequestEncryptInterceptor(private val scope: Scope) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var newRequest: Request?
        if (request.method == "POST") {
            val requestBody = request.body
            if (requestBody is FormBody) {
                // Read once per request; the padding below reassigns it, so later fields in the
                // same loop reuse the 16-character form.
                var requestKey = scope.getPropertyOrNull<String>("requestKey")

                val bodyMap = hashMapOf<String, String?>()
                val url = request.url.toUrl().toString()
                for (i in 0 until requestBody.size) {
                    if (!url.contains("test") && !url.contains("report-api")) {
                        val key = requestBody.encodedName(i)
                        var value = requestBody.value(i)
                        // 对value赋值
                        var encryptedValue = ""
                        // Empty values and keys longer than 16 characters skip encryption and are
                        // sent as an empty string; requestKey is only dereferenced with !! for a
                        // non-empty value, so a missing key throws then.
                        if (!TextUtils.isEmpty(value) && requestKey!!.length <= 16) {
                            // 如果key的长度小于16，则在前面补零(Kotlin字符串的基本使用)
                            if (requestKey.length < 16) {
                                val buffer = StringBuffer()
                                for (index in 0 until 16 - (requestKey.length)) {
                                    buffer.append("0")
                                }
                                // Example: key abc123 (6 chars) gets 10 zeros prepended, giving
                                // 0000000000abc123, which is 16 ASCII bytes and so an AES-128 key.
                                requestKey = buffer.toString() + requestKey
                            }
                            try {
                                // The padded key bytes serve as both the IV and the AES key.
                                val iv = IvParameterSpec(requestKey.toByteArray())
                                val key_spec = SecretKeySpec(requestKey.toByteArray(), "AES")
                                val mCipher = Cipher.getInstance("AES/CBC/PKCS5Padding")//创建密码器
                                mCipher.init(Cipher.ENCRYPT_MODE, key_spec, iv) // 初始化
                                // PKCS5 padding rounds up to the next 16-byte block; e.g. a 5-byte
                                // value yields 16 bytes, which Base64 turns into 24 characters.
                                val encryptedData = mCipher.doFinal((value.toByteArray()))
                                val base64enc = BASE64Encoder()
                                val byteArrayOutputStream = ByteArrayOutputStream()
                                // Base64 编码密文
                                try {
                                    base64enc.a(
                                        ByteArrayInputStream(encryptedData),
                                        byteArrayOutputStream
                                    )
                                    encryptedValue = byteArrayOutputStream.toString("8859_1")
                                } catch (e: Exception) {
                                    // Error is not an Exception, so this escapes the outer catch
                                    // and fails the whole request.
                                    throw Error("CharacterEncoder.encode internal error")
                                }
                                encryptedValue = encryptedValue?.let {
                                    // Strips all whitespace, including line breaks, from the
                                    // encoded text so the value is a single line.
                                    val p: Pattern = Pattern.compile("\\s*|\t|\r|\n")
                                    val m: Matcher = p.matcher(it)
                                    m?.let { m.replaceAll("") }
                                }.toString()
                            } catch (e: Exception) {
                                // On failure the field keeps its empty encryptedValue.
                                e.printStackTrace()
                            }
                        }
                        //正式版设置上加密的值
                        bodyMap.put(key, encryptedValue)

                    }else{
                        bodyMap.put(requestBody.encodedName(i), requestBody.value(i))
                    }
                }

                //在请求参数中添加渠道号,版本号,客户端标示

                val channelInfoProvider: ChannelInfoProvider =
                    scope.get<ChannelInfoProvider>()
                // Set after the loop, so these keys override any form field with the same name.
                bodyMap["projectId"]= scope.getProperty("projectId")
                bodyMap["appClient"] = scope.getProperty("appClient")
                bodyMap["channel"] = channelInfoProvider.getChannel()
                bodyMap["version"] = "1.0.0"
                // runBlocking blocks the calling OkHttp thread until deviceIdFor returns.
                bodyMap["deviceId"] = runBlocking {
                    deviceIdFor(scope)
                }
                bodyMap["model"] = Build.MODEL
                // json格式
                val mediaType = "application/json;charset=utf-8".toMediaTypeOrNull()
                // bodyMap转json
                val jsonText = Gson().toJson(bodyMap)
                // The original form body is replaced, so the server receives JSON instead of form
                // encoding.
                val body = RequestBody.create(mediaType, jsonText)

                val token = runBlocking {
                    tokenFor(scope)
                }

                newRequest = request.newBuilder().apply {
                    if (!token.isNullOrBlank()) {
                        addHeader("token", token)
                    }
                }.post(body).build()
            } else {
                // Non-form POST bodies are kept as they are; header() replaces any existing token
                // header, unlike addHeader above.
                newRequest = request.newBuilder().apply {
                    val token = runBlocking {
                        tokenFor(scope)
                    }
                    if (!token.isNullOrBlank()) {
                        header("token", token)
                    }
                }.build()
            }
        } else newRequest = request
        // newRequest is assigned on every branch, so the !! cannot fail.
        return chain.proceed(newRequest!!)


    }
}
