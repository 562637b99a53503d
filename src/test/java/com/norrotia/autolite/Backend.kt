package com.norrotia.autolite

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.Base64

/**
 * Loads each test's rows into the running Parse Server with the master key, and drives the
 * screens as a user does.
 */
object Backend {
    private const val MASTER_KEY = "autolite-master"
    private const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="

    private fun call(method: String, path: String, body: ByteArray? = null, type: String = "application/json"): String {
        val app = RuntimeEnvironment.getApplication()
        val c = URL(app.getString(R.string.parse_server_url) + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("X-Parse-Application-Id", app.getString(R.string.parse_app_id))
        c.setRequestProperty("X-Parse-Master-Key", MASTER_KEY)
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", type)
            c.outputStream.use { it.write(body) }
        }
        return c.inputStream.bufferedReader().use { it.readText() }
    }

    private fun field(json: String, name: String) = Regex("\"$name\":\"([^\"]+)\"").find(json)!!.groupValues[1]

    fun purge(vararg classes: String) = classes.forEach { call("DELETE", "purge/$it") }

    /** Saves one row from its JSON fields and gives its objectId. */
    fun create(className: String, json: String) = field(call("POST", "classes/$className", json.toByteArray()), "objectId")

    fun pointer(className: String, id: String) = """{"__type":"Pointer","className":"$className","objectId":"$id"}"""

    /** Uploads a one-pixel PNG and gives the File value that names it. */
    fun image() = """{"__type":"File","name":"${field(call("POST", "files/img.png", Base64.getDecoder().decode(PNG), "image/png"), "name")}"}"""

    /** Runs the main looper, where the Parse SDK calls back, until the condition holds. */
    fun await(condition: () -> Boolean) {
        repeat(500) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /** Starts a screen by intent; a list screen shows its loading view while its query runs. */
    fun <T : Activity> open(type: Class<T>, loading: Int = 0): T {
        val controller = Robolectric.buildActivity(type).create()
        if (loading != 0) assertEquals(View.VISIBLE, controller.get().findViewById<View>(loading).visibility)
        return controller.start().postCreate(null).resume().visible().get()
    }

    fun dialogMessage(): String? =
        ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    fun awaitDialog(message: String) {
        await { dialogMessage() != null }
        assertEquals(message, dialogMessage())
    }

    /** The rows of a list once they are laid out, each as the texts of the given views. */
    fun rows(list: RecyclerView, vararg ids: Int): List<List<String>> {
        await { list.adapter != null && list.childCount == list.adapter!!.itemCount }
        return (0 until list.childCount).map { i ->
            ids.map { list.layoutManager!!.findViewByPosition(i)!!.findViewById<TextView>(it).text.toString() }
        }
    }

    /** Binds the row at `from`, once its picture shows, to the item at `to` as scrolling reuses rows; gives that picture. */
    @Suppress("UNCHECKED_CAST")
    fun recycle(list: RecyclerView, from: Int, to: Int, image: Int): ImageView {
        rows(list)
        val holder = list.findViewHolderForAdapterPosition(from)!!
        val view = holder.itemView.findViewById<ImageView>(image)
        await { view.drawable != null }
        (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, to)
        return view
    }

    fun tap(list: RecyclerView, position: Int) {
        val row = list.layoutManager!!.findViewByPosition(position)!!
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val time = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0))
    }

    fun closesOnBack(activity: Activity, back: Int) {
        activity.findViewById<View>(back).performClick()
        assertTrue(activity.isFinishing)
    }
}
