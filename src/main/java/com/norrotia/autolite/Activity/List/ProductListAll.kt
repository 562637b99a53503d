/*
 * Lists the products of the category held on the shared FramParse application object, passing
 * app.marca along as the brand, in a single-column list. A tap puts the chosen product on
 * app.farmObject and opens ProductDetail. If no category is set, the activity finishes before any
 * request or view wiring. Otherwise ProductListAllPresenter is asked for the products and answers
 * through the CallBackListProductAll methods, with onSuccess supplying the list the tap handler
 * indexes.
 */
package com.norrotia.autolite.Activity.List

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import com.norrotia.autolite.Activity.Details.ProductDetail
import com.norrotia.autolite.Adapter.ProductAdapter
import com.norrotia.autolite.App.FramParse
import com.norrotia.autolite.Interface.CallBackListProductAll
import com.norrotia.autolite.Presenter.ProductListAllPresenter
import com.norrotia.autolite.R
import com.norrotia.autolite.Utils.AlertDialogUtils
import com.norrotia.autolite.Utils.RecyclerItemClickListener
import com.parse.ParseObject

import java.util.ArrayList

class ProductListAll : AppCompatActivity(), CallBackListProductAll {

    var alert : AlertDialogUtils? = null

    var app : FramParse? = null

    var presenter : ProductListAllPresenter? = null

    /**
     * Null until onSuccess; items can only be tapped once an adapter exists, and that happens only
     * after this is assigned.
     */
    var listOfProducto : ArrayList<ParseObject>? = null

    /**
     * Read from app.marca and handed unchanged to the presenter, null included.
     */
    var brand : String? = null

    var categoryObject : ParseObject? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_list_all)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        supportActionBar!!.hide()

        alert = AlertDialogUtils(this)
        app = this.application as FramParse
        presenter = ProductListAllPresenter(this, this)

        // Finishing and returning here keeps the `categoryObject!!` below from running on a
        // missing category; the presenter has already been created at this point.
        if(app?.category == null) {
            finish()
            return
        }

        categoryObject = app?.category
        brand = app?.marca

        // Results arrive later through onSuccess or onError, not from this call.
        presenter!!.getAllProductsPerCategory(categoryObject!!, brand)

        val back = findViewById(R.id.backA) as ImageView
        back.setOnClickListener { finish() }

        val myList = findViewById(R.id.recyclerProductPerVehicle) as
                RecyclerView

        myList.addOnItemTouchListener(RecyclerItemClickListener(this, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Set before startActivity, since ProductDetail is opened without extras and the
                // product travels only on the application object. A note left by a vehicle's
                // list belongs to another product, so it is cleared.
                app!!.farmObject = listOfProducto!![position]
                app!!.noteProduct = null
                var intent = Intent(this@ProductListAll, ProductDetail::class.java)
                startActivity(intent)
            }
        }))
    }

    override fun showLoading() {
        val loading = findViewById(R.id.loadingBList) as View
        loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        val loading = findViewById(R.id.loadingBList) as View
        loading.visibility = View.GONE
    }

    /**
     * The whole list is logged, then a new adapter with a vertical LinearLayoutManager is
     * installed on recyclerProductPerVehicle.
     */
    override fun onSuccess(products: ArrayList<ParseObject>) {
        listOfProducto = products
        Log.i("LISTA--->", "${products}")
        var adapter : ProductAdapter = ProductAdapter(this@ProductListAll, listOfProducto!!)
        val mLayoutManager = LinearLayoutManager(this@ProductListAll)
        val myList = findViewById(R.id.recyclerProductPerVehicle) as
                RecyclerView
        myList.layoutManager = mLayoutManager
        (findViewById(R.id.recyclerProductPerVehicle) as
                RecyclerView).itemAnimator = DefaultItemAnimator()
        (findViewById(R.id.recyclerProductPerVehicle) as
                RecyclerView).adapter = adapter
    }

    /**
     * The presenter's message is shown in a dialog, and the list is left untouched.
     */
    override fun onError(msn: String) {
        alert!!.alertDialog(msn)

    }

}
