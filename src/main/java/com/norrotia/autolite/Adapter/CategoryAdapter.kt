/*
 * Binds category ParseObjects to rows of the item_category layout, with the name as text and the
 * image loaded by Glide from the URL of the "img" file. RecyclerView asks onCreateViewHolder for
 * new rows, whose ViewHolder looks up both views once. It then calls onBindViewHolder with a
 * position into mData for each row that scrolls into view.
 */
package com.norrotia.autolite.Adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.norrotia.autolite.R
import com.bumptech.glide.Glide
import com.parse.ParseObject

import java.util.ArrayList

class CategoryAdapter internal constructor(private val context: Context, private val mData: ArrayList<ParseObject>) : RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {
    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    // inflates the row layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryAdapter.ViewHolder {
        val view = mInflater.inflate(R.layout.item_category, parent, false)
        return ViewHolder(view)
    }

    // binds the data to the TextView in each row
    override fun onBindViewHolder(holder: CategoryAdapter.ViewHolder, position: Int) {
        // Every item is expected to carry an "img" file; if it is absent, the !! below throws a
        // NullPointerException during binding.
        val item = mData[position]
        // The name and the image are both set on every bind, which overwrites whatever a recycled
        // row showed before.
        holder.categoryName.text = item.getString("name")
        Glide.with(context).load(item.getParseFile("img")!!.url.toString()).into(holder.cateogyImg)
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    // total number of rows
    override fun getItemCount(): Int {
        // The row count follows the list passed in, which the adapter holds by reference and does
        // not copy.
        return mData.size
    }


    // stores and recycles views as they are scrolled off screen
    inner class ViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var categoryName: TextView = itemView.findViewById(R.id.categoryName)
        var cateogyImg: ImageView = itemView.findViewById(R.id.cateogyImg)
    }
}
