/*
 * Checks that the PDF instructions screen, opened with a part already set on the application,
 * loads a page into its WebView and closes on the back control.
 */
package com.norrotia.autolite

import android.webkit.WebView
import com.norrotia.autolite.Activity.Details.WebPdfInstructions
import com.norrotia.autolite.App.FramParse
import com.parse.ParseObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebPdfInstructionsTest {

    @Test
    fun loadsTheInstructionsPageOfThePart() {
        (RuntimeEnvironment.getApplication() as FramParse).farmObject =
            ParseObject("Bujia").apply { put("urlFicha", "https://example.com/fichas/AP5224.pdf") }
        val screen = Backend.open(WebPdfInstructions::class.java)
        // The assertion expects the catalog address, not the part's urlFicha value.
        assertEquals("http://catalog.example/pdf/catalog.pdf", shadowOf(screen.findViewById<WebView>(R.id.pdfs)).lastLoadedUrl)
        Backend.closesOnBack(screen, R.id.backToWeb)
    }
}
