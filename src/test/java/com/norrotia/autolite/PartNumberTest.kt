/*
 * Checks the part number search against one Bujia row and one Exchange row that points to it under
 * a competitor's number. A search by either number, typed in lower case, must open ProductDetail
 * for the same part. It must also clear the note and hide the loading view again. An empty, spaced
 * or unknown number must show its own dialog and open nothing.
 */
package com.norrotia.autolite

import android.view.View
import android.widget.EditText
import com.norrotia.autolite.Activity.Details.ProductDetail
import com.norrotia.autolite.Activity.PartNumberSearchB
import com.norrotia.autolite.App.FramParse
import com.norrotia.autolite.Backend.await
import com.norrotia.autolite.Backend.awaitDialog
import com.norrotia.autolite.Backend.create
import com.norrotia.autolite.Backend.pointer
import com.norrotia.autolite.Backend.purge
import com.parse.ParseObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PartNumberTest {
    private lateinit var screen: PartNumberSearchB
    private lateinit var bujia: String

    @Before
    fun load() {
        purge("Bujia", "Exchange")
        bujia = create("Bujia", """{"partAutolite":"AP3924","marca":"AUTOLITE"}""")
        create("Exchange", """{"partCompetitor":"BKR5E","partAutolite":${pointer("Bujia", bujia)}}""")
        // Once the screen is open, a note is put on the application so that found can check that
        // the search clears it.
        screen = Backend.open(PartNumberSearchB::class.java)
        (screen.application as FramParse).noteProduct = ParseObject("BujiaToVehicle")
    }

    private fun search(partNumber: String) {
        screen.findViewById<EditText>(R.id.txtPartNumberId).setText(partNumber)
        screen.findViewById<View>(R.id.btnSearchB).performClick()
    }

    /** Searches, and gives the part that the detail screen is opened for. */
    private fun found(partNumber: String): ParseObject {
        search(partNumber)
        // This is checked right after the click, before the looper runs the Parse callback, so the
        // loading view must still be showing.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.loadingPartNumber).visibility)
        // Peeking leaves the intent in place for the next line to take.
        await { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(ProductDetail::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.loadingPartNumber).visibility)
        val app = screen.application as FramParse
        assertNull(app.noteProduct)
        return app.farmObject
    }

    @Test
    fun aLowerCaseNumberFindsThePart() {
        val part = found("ap3924")
        assertEquals(listOf(bujia, "AP3924"), listOf(part.objectId, part.getString("partAutolite")))
        Backend.closesOnBack(screen, R.id.backTo)
    }

    @Test
    fun aCompetitorsNumberFindsItsPartThroughExchange() {
        val part = found("bkr5e")
        assertEquals(listOf(bujia, "AP3924"), listOf(part.objectId, part.getString("partAutolite")))
    }

    @Test
    fun anEmptySpacedOrUnknownNumberShowsItsDialog() {
        for ((partNumber, message) in listOf("" to "Introduce un número de parte",
                "AP 3924" to "El número de parte no debe llevar espacios",
                "XX999" to "Tu búsqueda no ha arrojado ningún resultado")) {
            // Resetting makes awaitDialog wait for this search's dialog rather than the one left
            // by the previous number.
            ShadowDialog.reset()
            search(partNumber)
            awaitDialog(message)
        }
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
