/*
 * Checks what the app's OkHttpClient sends. A form POST arrives as a JSON body whose fields are
 * AES-encrypted, with the app's common fields added, while a JSON POST keeps its body. POSTs carry
 * the stored token header and a GET carries none. The test waits for a token, routes /echo to
 * record each header and body, sends three requests through the Koin client, then decrypts and
 * compares. It ends by sending a verify code through LoginService and checking that the server
 * logged one for that number.
 */
package com.solsalix.photorepair

import android.os.Build
import com.google.gson.JsonParser
import com.ralterix.android.ad.core.config.ChannelInfoProvider
import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.repository.network.api.service.LoginService
import java.net.HttpURLConnection
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext

class RequestEncryptInterceptorTest : AppTest() {

    @Test
    fun formFieldsArriveEncryptedInJsonOtherPostsGetTheTokenGetsPassUntouched() {
        val koin = GlobalContext.get()
        val prop = { k: String -> AppTestRunner.settings.getProperty(k) }
        val store = koin.get<UserDataStore>()
        // The header checks below compare against store.token, so the test first waits until it is
        // set.
        assertTrue(waitFor { !store.token.isNullOrEmpty() })
        val seen = mutableListOf<Pair<String?, String>>()
        server.rawRoute("/echo") { ex ->
            synchronized(seen) { seen += ex.requestHeaders.getFirst("token") to String(ex.requestBody.readAllBytes()) }
            // A length of -1 means no response body, as HttpExchange defines.
            ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, -1)
            ex.close()
        }
        listOf(Request.Builder().post(FormBody.Builder().add("mobile", "13812345678").build()),
            Request.Builder().post("{\"a\":1}".toRequestBody("application/json".toMediaType())), Request.Builder().get())
            .forEach { koin.get<OkHttpClient>().newCall(it.url(prop("baseUrl") + "echo").build()).execute().close() }

        val json = JsonParser.parseString(seen[0].second).asJsonObject
        // Key and IV are the same bytes: requestKey left-padded with '0' to 16 characters, so a
        // 12-character key gets four leading zeros. padStart does not shorten a longer key.
        val key = prop("requestKey").padStart(16, '0').toByteArray()
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(key)) }
        assertEquals("13812345678", String(cipher.doFinal(Base64.getDecoder().decode(json["mobile"].asString))))
        assertEquals(listOf(prop("projectId"), prop("appClient"), koin.get<ChannelInfoProvider>().channel, "1.0.0", Build.MODEL),
            listOf("projectId", "appClient", "channel", "version", "model").map { json[it].asString })
        assertTrue(json["deviceId"].asString.isNotEmpty())
        // The order matches the sends, form POST, JSON POST, then GET, because execute() blocks
        // until each reply.
        assertEquals(listOf(store.token, store.token, null), seen.map { it.first })
        assertEquals("{\"a\":1}", seen[1].second)
        // A random number starting 139, so that lastCode finds the code sent in this run.
        val phone = "139" + (10000000..99999999).random()
        runBlocking { koin.get<LoginService>().sendVerifyCode(phone) }
        assertNotNull(server.lastCode(phone))
    }
}
