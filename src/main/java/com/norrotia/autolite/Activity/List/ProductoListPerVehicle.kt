/*
 * Shows the products for the vehicle held on the FramParse application object, and opens a
 * product's detail screen when its row is tapped. onCreate reads the vehicle, fills the header and
 * asks VehicleListProductPresenter for the products. The presenter answers through the
 * CallBackVehicleListProduct methods: showLoading, hideLoading, onSuccess and onError. onSuccess
 * stores the result in listOfProducto and attaches the adapter. The row-click listener reads that
 * same list, so a tap resolves only once onSuccess has run.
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
import android.widget.TextView

import com.norrotia.autolite.Activity.Details.ProductDetail
import com.norrotia.autolite.Adapter.ProductPerVehicleAdapter
import com.norrotia.autolite.App.FramParse
import com.norrotia.autolite.Interface.CallBackVehicleListProduct
import com.norrotia.autolite.Presenter.VehicleListProductPresenter
import com.norrotia.autolite.R
import com.norrotia.autolite.Utils.AlertDialogUtils
import com.norrotia.autolite.Utils.RecyclerItemClickListener
import com.parse.ParseObject

import java.util.ArrayList

class ProductoListPerVehicle : AppCompatActivity(), CallBackVehicleListProduct  {


    //=====PRESENTER
    var presenter : VehicleListProductPresenter? = null
    var alert: AlertDialogUtils? = null

    //=========APP
    var app : FramParse? = null
    var listOfProducto: ArrayList<ParseObject>? = null
    var vehicle: ParseObject? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_producto_list_vehicle)

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        this.supportActionBar!!.hide()

        //=====ALERT
        alert = AlertDialogUtils(this)
            app = this.application as FramParse

            presenter = VehicleListProductPresenter(this, this)


        // With no selected vehicle there is nothing to list, so the activity closes and returns
        // before the header and the query, which both force-unwrap vehicle.
        if(app?.getVehicleObject() == null) {
            finish()
            return
        }


        Log.i("SIGUIENTE", "")


        vehicle = app?.getVehicleObject()


        // The header joins three fields; for example, vehicle "Sedan", armadora name "Norte" and
        // year 2015 give "Sedan, Norte, 2015". It needs the "armadora" pointer to be present,
        // since its result is force-unwrapped.
        findViewById<TextView>(R.id.txtVehicleName).text = "${vehicle!!.getString("vehicle")}, ${vehicle!!.getParseObject("armadora")!!.getString("name")}, ${vehicle!!.getNumber("year")}"

        presenter!!.getAllProductsPerVehicle(vehicle!!)

        findViewById<ImageView>(R.id.backA).setOnClickListener {
            finish()
        }

        // Rows exist only after onSuccess attaches the adapter built from listOfProducto, so a
        // tapped position always indexes the list that was shown.
        findViewById<RecyclerView>(R.id.recyclerProductPerVehicle)!!.addOnItemTouchListener(
            RecyclerItemClickListener(this, object : RecyclerItemClickListener.OnItemClickListener{
                override fun onItemClick(view: View, position: Int) {

                    // Both values are stored on the application object before startActivity, so
                    // they are already set when ProductDetail starts.
                    app!!.setFarmObject(listOfProducto!![position].getParseObject("bujia"))
                    app!!.setNoteProduct(listOfProducto!![position])

                    Log.i("========INFORMACION", "" + (listOfProducto!![position].objectId))

                    val intent = Intent(this@ProductoListPerVehicle, ProductDetail::class.java)
                    startActivity(intent)
                }
            })
        )
    }

    override fun showLoading() {
        findViewById<View>(R.id.loadingBList).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<View>(R.id.loadingBList).visibility = View.GONE
    }

    /**
     * Each call replaces listOfProducto and builds a fresh adapter and layout manager, so a
     * repeated result swaps out the whole list rather than appending to it.
     */
    override fun onSuccess(products: ArrayList<ParseObject>) {

      listOfProducto =  products
      Log.i("LISTA", "$products")

        val mAdapter = ProductPerVehicleAdapter(this, listOfProducto!!)
        val mLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerProductPerVehicle)!!.layoutManager = mLayoutManager
        findViewById<RecyclerView>(R.id.recyclerProductPerVehicle)!!.itemAnimator = DefaultItemAnimator()
        findViewById<RecyclerView>(R.id.recyclerProductPerVehicle)!!.adapter = mAdapter
    }

    /**
     * On failure only a dialog is shown, and any list already on screen stays as it was.
     */
    override fun onError(msn: String) {
        alert!!.alertDialog(msn)
    }

}
