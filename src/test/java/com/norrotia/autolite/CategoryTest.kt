/*
 * Checks the category grid and the brand grid against rows loaded into Parse Server before each
 * test. Categories must appear in index order, and a tap must store the category on the
 * application. The brand grid shows only that category's subcategories, and a tap opens a
 * subcategory's sheet when it has one.
 */
package com.norrotia.autolite

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.norrotia.autolite.Activity.List.BrandList
import com.norrotia.autolite.Activity.List.CateogryProductList
import com.norrotia.autolite.App.FramParse
import com.norrotia.autolite.Backend.create
import com.norrotia.autolite.Backend.image
import com.norrotia.autolite.Backend.open
import com.norrotia.autolite.Backend.pointer
import com.norrotia.autolite.Backend.purge
import com.norrotia.autolite.Backend.rows
import com.norrotia.autolite.Backend.tap
import com.parse.ParseObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CategoryTest {
    private val app = RuntimeEnvironment.getApplication() as FramParse
    private lateinit var bujias: String

    @Before
    fun load() {
        // Purging first keeps rows from earlier runs out of the counts and orders asserted below.
        purge("Category", "Subcategory")
        // BUJÍAS gets index 2 and CABLES index 1, so the expected order, CABLES then BUJÍAS, is
        // the reverse of the order of creation.
        bujias = create("Category", """{"name":"BUJÍAS","index":2,"img":${image()}}""")
        val cables = create("Category", """{"name":"CABLES","index":1,"img":${image()}}""")
        create("Subcategory", """{"name":"IRIDIUM XP","category":${pointer("Category", bujias)},"image":${image()},"urlFicha":"https://example.com/iridium"}""")
        // COBRE has no urlFicha, so a tap on it must start nothing.
        create("Subcategory", """{"name":"COBRE","category":${pointer("Category", bujias)}}""")
        create("Subcategory", """{"name":"CABLE 9","category":${pointer("Category", cables)}}""")
    }

    @Test
    fun categoriesInTheirOrderOpenTheirBrands() {
        val screen = open(CateogryProductList::class.java, R.id.loadingCategoy)
        val grid = screen.findViewById<RecyclerView>(R.id.recyclerCategory)
        assertEquals(listOf(listOf("CABLES"), listOf("BUJÍAS")), rows(grid, R.id.categoryName))
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        // Position 1 is BUJÍAS in the order asserted above, so the application must then hold its
        // id.
        tap(grid, 1)
        assertEquals(BrandList::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertEquals(bujias, app.category.objectId)
        Backend.closesOnBack(screen, R.id.backToP)
    }

    @Test
    fun brandsOfTheCategoryOpenTheirSheet() {
        app.category = ParseObject.createWithoutData("Category", bujias)
        val screen = open(BrandList::class.java, R.id.loadingBrand)
        val grid = screen.findViewById<RecyclerView>(R.id.recyclerBrand)
        val names = rows(grid, R.id.categoryName).flatten()
        // The names are compared as sets because their order is not asserted. CABLE 9 belongs to
        // the other category and must be absent.
        assertEquals(setOf("IRIDIUM XP", "COBRE"), names.toSet())
        // The COBRE tap comes first. The only started intent is the IRIDIUM XP view, and nothing
        // follows it, which shows that the COBRE tap started nothing.
        tap(grid, names.indexOf("COBRE"))
        tap(grid, names.indexOf("IRIDIUM XP"))
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.com/iridium", intent.dataString)
        assertEquals(null, shadowOf(screen).nextStartedActivity)
        Backend.closesOnBack(screen, R.id.backToPage)
    }
}
