/*
 * Checks the splash timing and the main menu's buttons, reading each started intent from the
 * activity's shadow. The splash must wait three seconds, then open MainActivity and finish. If the
 * user leaves it early, it must open nothing. Each menu button must start its own screen. The
 * store and network buttons must start a view intent on their URL, and the service button must
 * start the dialer.
 */
package com.norrotia.autolite

import android.content.Intent
import android.os.Looper
import com.norrotia.autolite.Activity.List.CateogryProductList
import com.norrotia.autolite.Activity.MainActivity
import com.norrotia.autolite.Activity.PartNumberSearchB
import com.norrotia.autolite.Activity.Splash.SplashActivity
import com.norrotia.autolite.Activity.VehicleProductSearchA
import com.norrotia.autolite.App.FramParse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainMenuTest {

    @Test
    fun splashOpensTheMainMenuAfterThreeSeconds() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(splash.application is FramParse)
        // Idling 2900 ms and then 100 ms more pins the launch to the three second mark: nothing
        // before it, and MainActivity exactly at it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun leavingTheSplashEarlyOpensNothing() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Back and the full teardown happen before the three seconds run out, so the splash's
        // pending launch must not start afterwards.
        splash.get().onBackPressed()
        splash.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(shadowOf(splash.get()).nextStartedActivity)
    }

    @Test
    fun menuOpensTheSearchesTheStoreTheNetworksAndTheDialer() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Each click takes the intent it started off the shadow, so each assertion sees only its
        // own click's intent.
        fun click(id: Int): Intent {
            main.findViewById<android.view.View>(id).performClick()
            return shadowOf(main).nextStartedActivity
        }
        assertEquals(VehicleProductSearchA::class.java.name, click(R.id.btnProductPerVehicle).component!!.className)
        assertEquals(PartNumberSearchB::class.java.name, click(R.id.btnProduct).component!!.className)
        assertEquals(CateogryProductList::class.java.name, click(R.id.btnProductDetail).component!!.className)
        for ((id, url) in listOf(
            R.id.sendTienda to "market://details?id=com.example.starter",
            R.id.fbIcon to "https://www.facebook.com/ExampleBrand/",
            R.id.youtubeIcon to "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID",
            R.id.twIcon to "https://twitter.com/examplebrand")) {
            val intent = click(id)
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(url, intent.dataString)
        }
        val dial = click(R.id.callService)
        // ACTION_DIAL opens the dialer with the number filled in. It does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:5215550100000", dial.dataString)
    }
}
