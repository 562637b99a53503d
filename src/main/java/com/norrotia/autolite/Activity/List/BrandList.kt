/*
 * Shows the brands of one category in a two-column grid, and a tap on a brand that has a
 * "urlFicha" field opens that URL in a browser. The category is not passed in the Intent: it is
 * read from the shared FramParse application object, so the screen that opens this one must set it
 * first. onCreate asks BrandListPresenter for the brands, and the presenter answers through the
 * CallBackBrandList methods: showLoading, hideLoading, onSuccess and onError. onSuccess swaps in
 * the brand list that the tap handler indexes.
 */
package com.norrotia.autolite.Activity.List

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import com.norrotia.autolite.Adapter.BrandsAdapter
import com.norrotia.autolite.App.FramParse
import com.norrotia.autolite.Interface.CallBackBrandList
import com.norrotia.autolite.Presenter.BrandListPresenter
import com.norrotia.autolite.R
import com.norrotia.autolite.Utils.AlertDialogUtils
import com.norrotia.autolite.Utils.RecyclerItemClickListener
import com.parse.ParseObject

import java.util.ArrayList

class BrandList : AppCompatActivity(), CallBackBrandList {

    var alert : AlertDialogUtils? = null

    var app : FramParse? = null

    var presenter : BrandListPresenter? = null

    var brands = ArrayList<String>()

    /**
     * Copied from app.category in onCreate; the `!!` uses below require that a category was stored
     * before this activity started.
     */
    var categoryObject : ParseObject? = null

    /**
     * The same list object the adapter is built on, so a tap position maps straight to its brand;
     * it stays empty until onSuccess.
     */
    var brandsParse = ArrayList<ParseObject>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brand_list)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        supportActionBar!!.hide()

        this.app = this.application as FramParse
        categoryObject = app?.category
        presenter = BrandListPresenter(this, this)
        Log.i("ID CATEGORIA", "${categoryObject!!.objectId}")
        alert = AlertDialogUtils(this)
        // The fetch runs before the views are wired, and the results come back through onSuccess
        // rather than as a return value.
        presenter!!.getAllBrands(categoryObject!!)

        val recycler = findViewById(R.id.recyclerBrand) as RecyclerView

        // The listener reads brandsParse when the tap happens, not when it is attached, so it
        // always uses the list from the latest onSuccess.
        recycler.addOnItemTouchListener(RecyclerItemClickListener(this, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val brand = brandsParse[position]
                // Brands without "urlFicha" do nothing on tap; when present, the value is cast to
                // String before it is parsed as a Uri.
                if(brand.has("urlFicha")) {
                    val url : String = brand.get("urlFicha") as String
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(browserIntent)
                }
            }
        }))

        val back = findViewById(R.id.backToPage) as ImageView
        back.setOnClickListener { finish() }


    }

    override fun showLoading() {
        val loading = findViewById(R.id.loadingBrand) as View
        loading.visibility = View.VISIBLE

    }
    override fun hideLoading() {
        val loading = findViewById(R.id.loadingBrand) as View
        loading.visibility = View.GONE

    }

    /**
     * Each call builds a fresh adapter and a two-column GridLayoutManager over the received list
     * and puts them on recyclerBrand.
     */
    override fun onSuccess(marcas: ArrayList<ParseObject>) {

        brandsParse = marcas

        var adapter : BrandsAdapter = BrandsAdapter(this, brandsParse)
        val mLayoutManager = GridLayoutManager(this, 2)
        val myList = findViewById(R.id.recyclerBrand) as
                RecyclerView
        myList.layoutManager = mLayoutManager
        (findViewById(R.id.recyclerBrand) as
                RecyclerView).itemAnimator = DefaultItemAnimator()
        (findViewById(R.id.recyclerBrand) as
                RecyclerView).adapter = adapter

    }

    /**
     * The presenter's message is shown as is in a dialog, and the list is left unchanged.
     */
    override fun onError(msn: String) {
        alert!!.alertDialog(msn)

    }


}
