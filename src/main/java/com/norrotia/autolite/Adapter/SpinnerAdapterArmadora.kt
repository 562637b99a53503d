/*
 * Supplies spinner rows that show the "name" field of each Parse record. The closed spinner and
 * its drop-down list are both built by getViewItem, which inflates a new item_spinners row on
 * every call. Positions serve as item ids.
 */
package com.norrotia.autolite.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.norrotia.autolite.R
import com.parse.ParseObject

class SpinnerAdapterArmadora(internal var context: Context,
                             internal var items: ArrayList<ParseObject>) : BaseAdapter() {

    /**
     * values is set once from items at construction, so later assigning a new list to items does
     * not change what the spinner shows.
     */
    internal val values : ArrayList<ParseObject> = items
    override fun getItem(position: Int): Any {
        return values[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return values.size
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup?): View {
        // parent is forced non-null, and a null parent throws here.
        return getViewItem(position,view,parent!!)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return getViewItem(position, convertView, parent!!)
    }

    /**
     * convertView is never reused, so each call inflates and fills a new row.
     */
    fun getViewItem(position: Int, convertView: View?, parent: ViewGroup): View {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rowView = layoutInflater.inflate(R.layout.item_spinners, parent, false)
        val txtItem = rowView.findViewById(R.id.txtItem) as TextView
        txtItem.text = values[position].getString("name")
        return rowView
    }
}
