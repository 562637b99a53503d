/*
 * Shows one product taken from the shared application object: onCreate fills the text views from
 * its fields and asks ProductDetailPresenter for the product's images. The presenter answers
 * through the CallBackProductDetail methods below, and a successful answer fills the image slider.
 * The product (farmObject) and its optional note (noteProduct) must already be stored on FramParse
 * before this screen starts; PartNumberSearchB stores both right before opening it.
 */
package com.norrotia.autolite.Activity.Details

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.norrotia.autolite.Adapter.ViewPagerAdapter
import com.norrotia.autolite.App.FramParse
import com.norrotia.autolite.Interface.CallBackProductDetail
import com.norrotia.autolite.Presenter.ProductDetailPresenter
import com.norrotia.autolite.R
import com.norrotia.autolite.Utils.AlertDialogUtils
import com.parse.ParseObject

import java.util.ArrayList

class ProductDetail : AppCompatActivity(),CallBackProductDetail {
    var adapter:ViewPagerAdapter? = null
    var presenter:ProductDetailPresenter? = null
    var alert:AlertDialogUtils? = null
    var app:FramParse? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_detail)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        supportActionBar!!.hide()
        alert = AlertDialogUtils(this)
        presenter = ProductDetailPresenter(this , this)
        app = application as FramParse
        val fram = app!!.farmObject
        val noteProduct = app!!.noteProduct
         // The image request starts before the text fields are filled, and its results reach this
         // screen only through onSuccess or onError.
         presenter!!.getAllImages(fram)
        findViewById<ImageView>(R.id.backToB).setOnClickListener {
            finish()
        }
        var view = findViewById<TextView>(R.id.txtPartNumber)
        view.text = fram!!.getString("partAutolite").toString()
        findViewById<TextView>(R.id.txtMarca).text = fram.getString("marca").toString()
        findViewById<TextView>(R.id.txtTipo).text = fram.getString("type").toString()
        // The note is optional, and PartNumberSearchB clears it to null. A null note makes the
        // safe call give null, toString turns that into "null", and replace turns it into "", so
        // the field shows empty text.
        findViewById<TextView>(R.id.txtNote).text=noteProduct?.getString("noteProduct").toString().replace("null","")

        // Only dim1 is checked. When it exists, dim2, dim3 and val1 to val3 are read as well. When
        // it is missing, every value shows "0.0 mm" and the dimension labels keep their layout
        // text.
        if (fram.has("dim1")){
            view = findViewById<TextView>(R.id.txtDim1)
            view.text = fram.getString("dim1").toString().toUpperCase()
            view = findViewById<TextView>(R.id.txtDim2)
            view.text = fram.getString("dim2").toString().toUpperCase()
            view = findViewById<TextView>(R.id.txtDim3)
            view.text = fram.getString("dim3").toString().toUpperCase()
            findViewById<TextView>(R.id.txtVal1).text = fram.getString("val1").toString()
            findViewById<TextView>(R.id.txtVal2).text = fram.getString("val2").toString()
            findViewById<TextView>(R.id.txtVal3).text = fram.getString("val3").toString()
        }else{
            findViewById<TextView>(R.id.txtVal1).text = "0.0 mm"
            findViewById<TextView>(R.id.txtVal2).text = "0.0 mm"
            findViewById<TextView>(R.id.txtVal3).text = "0.0 mm"
        }
        // The product line is shown in upper case, for example "premium" becomes "PREMIUM". A
        // fixed placeholder is shown when the field is missing.
        if (fram.has("linea")){
            view = findViewById<TextView>(R.id.txtLinea)
            view.text = fram.getString("linea").toString().toUpperCase()
        }else{
            findViewById<TextView>(R.id.txtLinea).text = "LÍNEA NO DEFINIDA"
        }

        // The field is read when the button is tapped, not at creation. Without urlFicha the tap
        // does nothing; with it, the value is cast to String and handed to whatever app handles
        // ACTION_VIEW for that URI.
        findViewById<Button>(R.id.btnPdf).setOnClickListener {
            if (fram.has("urlFicha")){
                val url = fram.get("urlFicha") as String
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(browserIntent)
             }
        }
    }

    /**
     * Loading state is only written to the log; no progress view is shown on this screen.
     */
    override fun showLoading() {
        Log.i("STATUS","INICIO")
    }

    override fun hideLoading() {
        Log.i("STATUS","TERMINO")
    }

    /**
     * Each successful result builds a new adapter from the returned image objects and replaces the
     * slider's adapter.
     */
    override fun onSuccess(images: ArrayList<ParseObject>) {
        adapter = ViewPagerAdapter(this,images)
        findViewById<ViewPager>(R.id.slider).setAdapter(adapter)
    }

    /**
     * Presenter errors are shown as a dialog, using the helper created in onCreate.
     */
    override fun onError(msn: String) {
       alert!!.alertDialog(msn)
    }
}
