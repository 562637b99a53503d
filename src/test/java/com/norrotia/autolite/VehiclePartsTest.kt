/*
 * Checks the list of parts for one vehicle against one maker, two vehicles and a Bujia linked to
 * FOCUS through a BujiaToVehicle row that carries a note. Each row must show version, brand in
 * upper case, part number and note, and the header must name the vehicle. A tap must store both
 * the part and the link. A rebound row must drop another part's picture. The screen must close
 * without a vehicle and show the no-result dialog for FIESTA, which has no linked parts.
 */
package com.norrotia.autolite

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.norrotia.autolite.Activity.Details.ProductDetail
import com.norrotia.autolite.Activity.List.ProductoListPerVehicle
import com.norrotia.autolite.App.FramParse
import com.norrotia.autolite.Backend.awaitDialog
import com.norrotia.autolite.Backend.create
import com.norrotia.autolite.Backend.image
import com.norrotia.autolite.Backend.open
import com.norrotia.autolite.Backend.pointer
import com.norrotia.autolite.Backend.purge
import com.norrotia.autolite.Backend.rows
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

@RunWith(RobolectricTestRunner::class)
class VehiclePartsTest {
    private val app = RuntimeEnvironment.getApplication() as FramParse
    private lateinit var focus: String
    private lateinit var fiesta: String
    private lateinit var bujia: String
    private lateinit var link: String

    @Before
    fun load() {
        purge("Armadora", "Vehicle", "Bujia", "BujiaToVehicle")
        val ford = pointer("Armadora", create("Armadora", """{"name":"FORD"}"""))
        focus = create("Vehicle", """{"vehicle":"FOCUS","version":"2.0L","year":2016,"armadora":$ford}""")
        fiesta = create("Vehicle", """{"vehicle":"FIESTA","version":"1.6L","year":2012,"armadora":$ford}""")
        // The brand is stored in lower case, so the expected AUTOLITE shows that the screen
        // converts it to upper case.
        bujia = create("Bujia", """{"partAutolite":"AP5224","marca":"autolite","image":${image()}}""")
        link = create("BujiaToVehicle", """{"vehicle":${pointer("Vehicle", focus)},"bujia":${pointer("Bujia", bujia)},"noteProduct":"Motor 2.0"}""")
    }

    /**
     * Including armadora fetches the maker along with the vehicle, which the header needs for
     * FORD.
     */
    private fun vehicle(id: String) = ParseQuery.getQuery<ParseObject>("Vehicle").include("armadora").get(id)

    @Test
    fun listsThePartsOfTheVehicleAndOpensOne() {
        app.vehicleObject = vehicle(focus)
        val screen = open(ProductoListPerVehicle::class.java, R.id.loadingBList)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerProductPerVehicle)
        assertEquals(listOf(listOf("2.0L", "AUTOLITE", "AP5224", "Motor 2.0")),
            rows(list, R.id.txtPartNumber, R.id.txtHeigh, R.id.txtNumber, R.id.txtNotaText))
        assertEquals("FOCUS, FORD, 2016", screen.findViewById<TextView>(R.id.txtVehicleName).text.toString())
        Backend.tap(list, 0)
        assertEquals(ProductDetail::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // Both the part and its link row end up on the application, and the link row is the one
        // that carries the note.
        assertEquals(listOf(bujia, link), listOf(app.farmObject.objectId, app.noteProduct.objectId))
        Backend.closesOnBack(screen, R.id.backA)
    }

    @Test
    fun aRecycledRowDropsThePictureOfAnotherPart() {
        val bare = create("Bujia", """{"partAutolite":"AP3924","marca":"autolite"}""")
        create("BujiaToVehicle", """{"vehicle":${pointer("Vehicle", focus)},"bujia":${pointer("Bujia", bare)}}""")
        app.vehicleObject = vehicle(focus)
        val screen = open(ProductoListPerVehicle::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerProductPerVehicle)
        // The screen's loaded list is read because the order of the two links is not fixed by the
        // test.
        Backend.await { screen.listOfProducto != null }
        val pictured = screen.listOfProducto!!.indexOfFirst { it.getParseObject("bujia")!!.has("image") }
        // With two rows, 1 - pictured is the position of the other row, the part without an image.
        assertNull(Backend.recycle(list, pictured, 1 - pictured, R.id.imgProduct).drawable)
    }

    @Test
    fun withoutAVehicleTheScreenCloses() {
        // No vehicle is set in this test, so the screen must finish at once.
        assertTrue(open(ProductoListPerVehicle::class.java).isFinishing)
    }

    @Test
    fun aVehicleWithoutPartsShowsItsDialog() {
        app.vehicleObject = vehicle(fiesta)
        open(ProductoListPerVehicle::class.java)
        awaitDialog("Tu búsqueda no ha arrojado ningún resultado")
    }
}
