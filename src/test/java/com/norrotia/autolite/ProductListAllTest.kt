/*
 * Checks the list of all parts for one category and brand against four Bujia rows spread over two
 * categories and two brands. Only the two AUTOLITE parts of the chosen category may appear, with
 * type and dimension names in upper case. A tap must store the part, clear the note and open
 * ProductDetail. The screen must close when no category is set, and show the no-result dialog for
 * a brand with no parts.
 */
package com.norrotia.autolite

import android.support.v7.widget.RecyclerView
import com.norrotia.autolite.Activity.Details.ProductDetail
import com.norrotia.autolite.Activity.List.ProductListAll
import com.norrotia.autolite.App.FramParse
import com.norrotia.autolite.Backend.awaitDialog
import com.norrotia.autolite.Backend.create
import com.norrotia.autolite.Backend.image
import com.norrotia.autolite.Backend.open
import com.norrotia.autolite.Backend.pointer
import com.norrotia.autolite.Backend.purge
import com.norrotia.autolite.Backend.rows
import com.parse.ParseObject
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
class ProductListAllTest {
    private val app = RuntimeEnvironment.getApplication() as FramParse
    private lateinit var cobre: String

    @Before
    fun load() {
        purge("Category", "Bujia")
        val bujias = create("Category", """{"name":"BUJÍAS","index":1}""")
        val other = create("Category", """{"name":"CABLES","index":2}""")
        // Every part shares type, the second and third dimensions and all values. Rows differ only
        // in number, brand, category, first dimension name and the optional extra fields.
        fun part(number: String, marca: String, category: String, dim1: String, more: String = "") = create("Bujia",
            """{"partAutolite":"$number","type":"cobre","marca":"$marca","category":${pointer("Category", category)},
            "dim1":"$dim1","dim2":"ancho","dim3":"largo","val1":"19 mm","val2":"14 mm","val3":"26 mm"$more}""")
        part("AP3924", "AUTOLITE", bujias, "altura")
        // Only AP5224 gets an image, and the recycle check below relies on this.
        cobre = part("AP5224", "AUTOLITE", bujias, "diametro", ",\"image\":${image()}")
        part("XP25", "XP", bujias, "rosca")
        part("CB9", "AUTOLITE", other, "rosca")
        app.category = ParseObject.createWithoutData("Category", bujias)
    }

    @Test
    fun listsThePartsOfTheCategoryAndBrandAndOpensOne() {
        app.marca = "AUTOLITE"
        val screen = open(ProductListAll::class.java, R.id.loadingBList)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerProductPerVehicle)
        // AP5224 is expected before AP3924 even though it was created after it.
        assertEquals(listOf(listOf("COBRE", "AP5224", "DIAMETRO: ", "19 mm"), listOf("COBRE", "AP3924", "ALTURA: ", "19 mm")),
            rows(list, R.id.txtProductName, R.id.txtPartNumber, R.id.txtDim1, R.id.txtVal1))
        app.noteProduct = ParseObject("BujiaToVehicle")
        Backend.tap(list, 0)
        assertEquals(ProductDetail::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertEquals(cobre, app.farmObject.objectId)
        assertNull(app.noteProduct)
        // Rebinding the pictured row to AP3924, which has no image, must leave its picture empty
        // rather than still showing AP5224's image.
        assertNull(Backend.recycle(list, 0, 1, R.id.imgProd).drawable)
        Backend.closesOnBack(screen, R.id.backA)
    }

    @Test
    fun withoutACategoryTheScreenCloses() {
        app.category = null
        assertTrue(open(ProductListAll::class.java).isFinishing)
    }

    @Test
    fun aBrandWithoutPartsShowsItsDialog() {
        app.marca = "NINGUNA"
        open(ProductListAll::class.java)
        awaitDialog("Tu búsqueda no ha arrojado ningún resultado")
    }
}
