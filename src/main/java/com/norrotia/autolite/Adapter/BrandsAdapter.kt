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

/**
 * Shows brand ParseObjects in the item_category row layout, which it shares with CategoryAdapter.
 */
class BrandsAdapter internal constructor(private val context: Context, private val mData: ArrayList<ParseObject>) : RecyclerView.Adapter<BrandsAdapter.ViewHolder>() {
    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    // inflates the row layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandsAdapter.ViewHolder {
        val view = mInflater.inflate(R.layout.item_category, parent, false)
        return ViewHolder(view)
    }

    // binds the data to the TextView in each row
    override fun onBindViewHolder(holder: BrandsAdapter.ViewHolder, position: Int) {
        val item = mData[position]

        // Both fields are optional here; when one is missing, that view is cleared, so a recycled
        // row does not keep another brand's content.
        if (item.has("name")){
            holder.categoryName.text = item.getString("name")
        }else{
            holder.categoryName.text = ""
        }

        if (item.has("image")){
            // "image" must hold a ParseFile; the !! throws when getParseFile returns null. Glide
            // loads the URL into the row's image view.
            Glide.with(context).load(item.getParseFile("image")!!.url).into(holder.cateogyImg)

        }else{
            Glide.clear(holder.cateogyImg)
        }

    }

    /**
     * Only one row type is used, so the default type is kept.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    // total number of rows
    override fun getItemCount(): Int {
        return mData.size
    }


    // stores and recycles views as they are scrolled off screen
    inner class ViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var categoryName: TextView = itemView.findViewById(R.id.categoryName)
        var cateogyImg: ImageView = itemView.findViewById(R.id.cateogyImg)
    }
}
