/*
 * Feeds a ViewPager one ImageView per Gallery row, loading the row's image file through Glide.
 * Pages are made and removed as the pager asks, and each page's key is its ImageView.
 */
package com.norrotia.autolite.Adapter

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.parse.ParseObject

import java.util.ArrayList

/**
 * The slider of ProductDetail: one page per Gallery row, showing its "image" file.
 */
class ViewPagerAdapter(private val context: Context, private val images: ArrayList<ParseObject>) : PagerAdapter() {

    override fun getCount(): Int {
        return images.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // This identity check works because instantiateItem returns the same view it adds to the
        // container.
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        // The !! throws if a row has no image file.
        Glide.with(context).load(images[position].getParseFile("image")!!.url).into(imageView)
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
