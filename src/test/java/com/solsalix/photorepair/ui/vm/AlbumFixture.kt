package com.solsalix.photorepair.ui.vm

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.repository.repo.login.LoginRepository
import com.ralterix.android.repository.repo.repair.RepairRepository
import com.solsalix.photorepair.AppTest
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import stubserver.StubServer

/** Seconds of the 15th of [month] 2024 at noon (UTC), a time in that month in any zone. */
fun month(month: Int) = java.time.LocalDateTime.of(2024, month, 15, 12, 0).toEpochSecond(java.time.ZoneOffset.UTC)

/** Logs in a fresh phone user and fills its server album through the app's repair upload, oldest first, dated [times]. */
fun AppTest.albumUser(vararg times: Long): StubServer.User {
    val koin = GlobalContext.get()
    val store = koin.get<UserDataStore>()
    waitFor { !store.token.isNullOrEmpty() }
    val phone = "139" + (10_000_000 + (Math.random() * 89_999_999).toLong())
    val login = koin.get<LoginRepository>()
    runBlocking { login.sendVerifyCode(phone); login.phoneLogin(phone, server.lastCode(phone)) }
    return server.userByToken(store.token).also { addPictures(it, *times) }
}

/** Puts pictures dated [times] in [user]'s server album through the app's repair upload. */
fun addPictures(user: StubServer.User, vararg times: Long) {
    val koin = GlobalContext.get()
    val start = user.album.size
    user.usableCount = times.size
    val pic = File.createTempFile("pic", ".jpg").apply { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", this) }
    times.forEachIndexed { i, t -> runBlocking { koin.get<RepairRepository>().repairPhoto(pic.path) }; user.album[start + i].createdAt = t }
}

/** The texts shown in a dialog (the app's toasts are tip dialogs). */
fun Dialog?.texts(): List<String> {
    fun walk(v: View): List<String> = (v as? TextView)?.let { listOf(it.text.toString()) }
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { walk(g.getChildAt(it)) } } ?: emptyList()
    return this?.window?.decorView?.let(::walk) ?: emptyList()
}

/** Lets 300 ms pass on the main looper (QMUI drops a click within 200 ms of the last). */
fun later() = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
