/*
 * Helpers shared by the album and user tests, which create users and dated pictures on the stub
 * server through the app's own repositories from Koin. albumUser waits for the guest token and
 * logs in a new phone user. It then passes that user to addPictures, which uploads one small JPEG
 * per time and dates each new album entry. month gives those times, so tests can name the month
 * headers they expect. The remaining helpers read a dialog's texts, advance the main looper and
 * open a fragment in StubActivity.
 */
package com.solsalix.photorepair.ui.vm

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.core.view.allViews
import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.repository.repo.login.LoginRepository
import com.ralterix.android.repository.repo.repair.RepairRepository
import com.solsalix.photorepair.AppTest
import com.solsalix.photorepair.ui.StubActivity
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneOffset
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Seconds of the 15th of [month] 2024 at noon (UTC): in that month in any zone. */
fun month(month: Int) = LocalDateTime.of(2024, month, 15, 12, 0).toEpochSecond(ZoneOffset.UTC)

/** Logs in a fresh phone user (after the start's guest login) whose album holds pictures dated [times]. */
fun AppTest.albumUser(vararg times: Long): StubServer.User {
    val store = GlobalContext.get().get<UserDataStore>()
    // The wait's result is ignored; it only lets the guest login finish before the phone login
    // replaces its token.
    waitFor { !store.token.isNullOrEmpty() }
    // The number is 139 followed by eight digits from 10,000,000 to 99,999,998, e.g. 13912345678,
    // so each call makes a new user.
    val phone = "139" + (10_000_000 + (Math.random() * 89_999_999).toLong())
    val login = GlobalContext.get().get<LoginRepository>()
    // sendVerifyCode must come first so that server.lastCode(phone) has a code to give back.
    runBlocking { login.sendVerifyCode(phone); login.phoneLogin(phone, server.lastCode(phone)) }
    // The user is looked up by the token the store holds after the phone login.
    return server.userByToken(store.token).also { addPictures(it, *times) }
}

/** Puts pictures dated [times] (oldest first) in [user]'s server album through the app's repair upload. */
fun addPictures(user: StubServer.User, vararg times: Long) {
    // New entries land at index start onward; with three pictures already in the album, the first
    // new one is album[3].
    val start = user.album.size
    // This replaces the user's earlier count with the number of pictures, so callers that need
    // another count must set it afterwards.
    user.usableCount = times.size
    // A single 8x8 RGB JPEG in a temp file is reused for every upload.
    val pic = File.createTempFile("pic", ".jpg").apply { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", this) }
    // The uploads run blocking and in order, so album[start + i] is the picture for times[i]; this
    // relies on each repairPhoto adding exactly one album entry.
    times.forEachIndexed { i, t -> runBlocking { GlobalContext.get().get<RepairRepository>().repairPhoto(pic.path) }; user.album[start + i].createdAt = t }
}

/** The texts a dialog shows (the app's toasts are tip dialogs). */
fun Dialog?.texts() = this?.window?.decorView?.allViews?.filterIsInstance<TextView>()?.map { it.text.toString() }?.toList().orEmpty()

/** Lets 300 ms pass on the main looper (QMUI drops a click within 200 ms of the last). */
fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

/** Opens the screen that hosts [fragment] (StubActivity, as StubActivity.start does). */
fun hosted(fragment: Class<*>): StubActivity = Robolectric.buildActivity(StubActivity::class.java,
    Intent(RuntimeEnvironment.getApplication(), StubActivity::class.java).putExtra(StubActivity.KEY_FRAGMENT, fragment.name)).setup().get()
