/*
 * Checks the part detail screen against two Bujia rows. One has every field and two Gallery
 * images; the other has only number, brand and type. The full part must show its fields, its
 * dimension names in upper case, the application's note, a two page slider and a sheet button that
 * opens its urlFicha. The bare part must show an empty note, 0.0 mm values and a fixed line text.
 * It must also show the no-image dialog, log TERMINO under the STATUS tag, and open nothing from
 * the sheet button.
 */
package com.norrotia.autolite

import android.content.Intent
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import com.norrotia.autolite.Activity.Details.ProductDetail
import com.norrotia.autolite.App.FramParse
import com.norrotia.autolite.Backend.await
import com.norrotia.autolite.Backend.awaitDialog
import com.norrotia.autolite.Backend.create
import com.norrotia.autolite.Backend.image
import com.norrotia.autolite.Backend.open
import com.norrotia.autolite.Backend.pointer
import com.norrotia.autolite.Backend.purge
import com.parse.ParseObject
import com.parse.ParseQuery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ProductDetailTest {
    private val app = RuntimeEnvironment.getApplication() as FramParse
    private lateinit var full: String
    private lateinit var bare: String

    @Before
    fun load() {
        purge("Bujia", "Gallery")
        full = create("Bujia", """{"partAutolite":"AP5224","marca":"AUTOLITE","type":"COBRE","linea":"racing",
            "dim1":"altura","dim2":"ancho","dim3":"largo","val1":"19 mm","val2":"14 mm","val3":"26 mm",
            "urlFicha":"https://example.com/fichas/AP5224.pdf"}""")
        bare = create("Bujia", """{"partAutolite":"AP3924","marca":"AUTOLITE","type":"IRIDIUM"}""")
        // Each Gallery row gets its own uploaded image and points to the full part, so the slider
        // must have exactly two pages.
        repeat(2) { create("Gallery", """{"bujia":${pointer("Bujia", full)},"image":${image()}}""") }
    }

    private fun show(id: String): ProductDetail {
        // A blocking get fetches the whole row, so the screen reads real fields and not just a
        // pointer.
        app.farmObject = ParseQuery.getQuery<ParseObject>("Bujia").get(id)
        return open(ProductDetail::class.java)
    }

    private fun texts(screen: ProductDetail) = listOf(R.id.txtPartNumber, R.id.txtMarca, R.id.txtTipo, R.id.txtNote,
        R.id.txtDim1, R.id.txtVal1, R.id.txtDim2, R.id.txtVal2, R.id.txtDim3, R.id.txtVal3, R.id.txtLinea)
        .map { screen.findViewById<TextView>(it).text.toString() }

    @Test
    fun showsThePartItsImagesAndItsSheet() {
        app.noteProduct = ParseObject("BujiaToVehicle").apply { put("noteProduct", "Motor 2.0") }
        val screen = show(full)
        assertEquals(listOf("AP5224", "AUTOLITE", "COBRE", "Motor 2.0", "ALTURA", "19 mm", "ANCHO", "14 mm",
            "LARGO", "26 mm", "RACING"), texts(screen))
        // The images come from a second query after the screen opens, so the test waits for the
        // adapter instead of reading it at once.
        await { screen.findViewById<ViewPager>(R.id.slider).adapter?.count == 2 }
        screen.findViewById<View>(R.id.btnPdf).performClick()
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.com/fichas/AP5224.pdf", intent.dataString)
        Backend.closesOnBack(screen, R.id.backToB)
    }

    @Test
    fun aPartWithoutNoteDimensionsLineImagesOrSheet() {
        val screen = show(bare)
        assertEquals(listOf("AP3924", "AUTOLITE", "IRIDIUM", "", "ALTURA", "0.0 mm", "ANCHO", "0.0 mm",
            "LARGO", "0.0 mm", "LÍNEA NO DEFINIDA"), texts(screen))
        awaitDialog("El producto no tiene ninguna imagen.")
        assertTrue(ShadowLog.getLogsForTag("STATUS").any { it.msg == "TERMINO" })
        screen.findViewById<View>(R.id.btnPdf).performClick()
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
