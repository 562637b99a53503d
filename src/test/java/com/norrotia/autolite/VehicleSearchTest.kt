/*
 * Tests the vehicle search screen under Robolectric against freshly seeded maker and vehicle
 * records, working through its four chained spinners: maker, car, version and year. Setup clears
 * both record types, seeds two makers and five vehicles of one maker, then opens the screen. Each
 * test waits on conditions rather than fixed delays, because the lists fill later than the screen
 * opens. The pick helper checks every row of a list before selecting one, so the order and
 * distinct values of each list are asserted along the way.
 */
package com.norrotia.autolite

import android.view.View
import android.widget.Spinner
import com.norrotia.autolite.Activity.List.ProductoListPerVehicle
import com.norrotia.autolite.Activity.VehicleProductSearchA
import com.norrotia.autolite.App.FramParse
import com.norrotia.autolite.Backend.await
import com.norrotia.autolite.Backend.awaitDialog
import com.norrotia.autolite.Backend.create
import com.norrotia.autolite.Backend.open
import com.norrotia.autolite.Backend.pointer
import com.norrotia.autolite.Backend.purge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class VehicleSearchTest {
    private lateinit var screen: VehicleProductSearchA

    @Before
    fun load() {
        purge("Armadora", "Vehicle")
        // Every seeded vehicle embeds this FORD pointer, so NISSAN has no vehicles, which the
        // third test relies on.
        val ford = pointer("Armadora", create("Armadora", """{"name":"FORD"}"""))
        create("Armadora", """{"name":"NISSAN"}""")
        // The rows repeat FOCUS 2.0L 2016, and the expected lists show each value once in order:
        // cars FIESTA, FOCUS; FOCUS versions 1.6L, 2.0L; FOCUS 2.0L years 2015, 2016.
        for ((car, version, year) in listOf(Triple("FOCUS", "2.0L", 2016), Triple("FIESTA", "1.6L", 2012),
                Triple("FOCUS", "1.6L", 2014), Triple("FOCUS", "2.0L", 2015), Triple("FOCUS", "2.0L", 2016))) {
            create("Vehicle", """{"vehicle":"$car","version":"$version","year":$year,"armadora":$ford}""")
        }
        screen = open(VehicleProductSearchA::class.java, R.id.loadingA)
    }

    private fun spinner(id: Int) = screen.findViewById<Spinner>(id)

    private fun visible(id: Int) = screen.findViewById<View>(id).visibility == View.VISIBLE

    /** Waits for the spinner's list, checks it, and picks the named row. */
    private fun pick(id: Int, rows: List<String>, row: String) {
        await { spinner(id).adapter?.count == rows.size }
        val adapter = spinner(id).adapter
        // Each row is rendered through the adapter and read from txtItem, so the comparison covers
        // the title row at index 0 too.
        assertEquals(rows, (0 until adapter.count).map { adapter.getView(it, null, spinner(id)).findViewById<android.widget.TextView>(R.id.txtItem).text.toString() })
        // The index comes from rows, so for FORD in the maker list it is 1.
        spinner(id).setSelection(rows.indexOf(row), false)
    }

    private fun pickUpToYear() {
        pick(R.id.spBuilder, listOf("SELECCIONA UNA ARMADORA", "FORD", "NISSAN"), "FORD")
        pick(R.id.spCar, listOf("SELECCIONA UN CARRO", "FIESTA", "FOCUS"), "FOCUS")
        pick(R.id.spModel, listOf("SELECCIONA UNA VERSIÓN", "1.6L", "2.0L"), "2.0L")
        pick(R.id.spYear, listOf("SELECCIONA UN AÑO", "2015", "2016"), "2016")
        await { visible(R.id.btnSearchA) }
    }

    @Test
    fun searchKeepsTheVehicleAndOpensItsParts() {
        pickUpToYear()
        screen.findViewById<View>(R.id.btnSearchA).performClick()
        await { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(ProductoListPerVehicle::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // The chosen vehicle is read back from the application object, with its maker resolved
        // through the armadora field.
        val vehicle = (screen.application as FramParse).vehicleObject
        assertEquals(listOf("FOCUS", "2.0L", 2016, "FORD"), listOf(vehicle.getString("vehicle"), vehicle.getString("version"),
            vehicle.getNumber("year"), vehicle.getParseObject("armadora")!!.getString("name")))
        Backend.closesOnBack(screen, R.id.back)
    }

    @Test
    fun titleRowsHideTheLaterSteps() {
        pickUpToYear()
        // Index 0 is the title row: the car spinner stays shown while version, year and the search
        // button are hidden.
        spinner(R.id.spCar).setSelection(0, false)
        await { !visible(R.id.spModel) }
        assertEquals(listOf(true, false, false, false), listOf(R.id.spCar, R.id.spModel, R.id.spYear, R.id.btnSearchA).map { visible(it) })
        spinner(R.id.spBuilder).setSelection(0, false)
        await { !visible(R.id.spCar) }
    }

    @Test
    fun aMakerWithoutVehiclesAndTheListsLeftFromAnotherEndTheirLoading() {
        pick(R.id.spBuilder, listOf("SELECCIONA UNA ARMADORA", "FORD", "NISSAN"), "FORD")
        pick(R.id.spCar, listOf("SELECCIONA UN CARRO", "FIESTA", "FOCUS"), "FOCUS")
        // Index 2 is NISSAN, which has no vehicles, so a no-results dialog is expected.
        spinner(R.id.spBuilder).setSelection(2, false)
        awaitDialog("Su búsqueda no ha originado ningún resultado")
        assertFalse(visible(R.id.loadingA))
        val first = ShadowDialog.getLatestDialog()
        // Selecting from the car list left over from FORD must show a new dialog and still hide
        // the loading view.
        spinner(R.id.spCar).setSelection(1, false)
        await { ShadowDialog.getLatestDialog() !== first }
        assertFalse(visible(R.id.loadingA))
    }

    @Test
    fun noMatchingVehicleShowsItsDialog() {
        // Index 1 of the three-entry armadora list is passed on the next line.
        await { screen.armadora!!.size == 3 }
        // These year and version values match no seeded vehicle.
        screen.presenter!!.getVehicle("2020", "9.9L", screen.armadora!![1], "FOCUS")
        awaitDialog("Su búsqueda no ha originado ningún resultado")
    }
}
