/*
 * Lets Robolectric tests wait on main-looper work and talk to a local BackendServer whose port
 * becomes the app's base URL; next builds on idleUntil's polling to await a LiveData value.
 */
package com.us.thinkcar

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.client.core.data.source.repository.VerifyCodeRepository
import backend.BackendServer
import com.evratix.common.config.ApplicationConfig
import com.evratix.thinksnsplus.data.source.newRepository.AuthRepository
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

fun idleUntil(done: () -> Boolean) {
    // Gives up after 1000 rounds with a 10 ms sleep each, about ten seconds in all, and then
    // throws AssertionError.
    repeat(1000) {
        idle()
        if (done()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}

// Clears the live data, runs the action, waits for the next value.
fun <T> LiveData<T>.next(action: () -> Unit): T {
    (this as MutableLiveData<T>).value = null
    action()
    // The value was set to null first, so a value left over from before can't end this wait early.
    idleUntil { value != null }
    return value!!
}

// A test against its own backend stand-in.
@RunWith(RobolectricTestRunner::class)
abstract class BackendTest {
    val server = BackendServer().also { ApplicationConfig.baseUrl = "http://localhost:${it.start()}/" }
    val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    fun signUp(email: String) = runBlocking {
        VerifyCodeRepository().getVerifyCodeByEmail(email)
        // The code comes from the server's mailbox, which the request on the line above filled.
        AuthRepository().register(email, server.mailbox[email]!!, "")
    }
}
