/*
 * Searches for a product by part number. A tap reads the typed text, upper-cases it and passes it
 * to PartNumberPresenter.validar, which answers through the CallBackPartNumberId methods below. On
 * success the found ParseObject is stored on the FramParse application object, the stored note is
 * cleared, and ProductDetail is started to display it. Errors are shown in a dialog.
 */
package com.norrotia.autolite.Activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import com.norrotia.autolite.Activity.Details.ProductDetail
import com.norrotia.autolite.App.FramParse
import com.norrotia.autolite.Interface.CallBackPartNumberId
import com.norrotia.autolite.Presenter.PartNumberPresenter
import com.norrotia.autolite.R
import com.norrotia.autolite.Utils.AlertDialogUtils
import com.norrotia.autolite.Utils.Toastutil
import com.parse.ParseObject

class PartNumberSearchB : AppCompatActivity(),CallBackPartNumberId {
    var presenter:PartNumberPresenter? = null
    var alert:AlertDialogUtils? = null
    var toast:Toastutil = Toastutil()
    var app:FramParse?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_part_number_search_b)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        supportActionBar!!.hide()
        app = application as FramParse
        presenter = PartNumberPresenter(this,this)
        alert = AlertDialogUtils(this)
        findViewById<Button>(R.id.btnSearchB).setOnClickListener {
           // The field is read on each tap, so the current text is searched each time. Surrounding
           // spaces are not trimmed.
           val partNumber = findViewById<EditText>(R.id.txtPartNumberId).text.toString()
            Log.i("PARTE: ",partNumber)
                // The input is upper-cased before validation, for example "ab12" is sent as
                // "AB12".
                presenter!!.validar(partNumber.toUpperCase())
        }
        findViewById<ImageView>(R.id.backTo).setOnClickListener {
            finish()
        }
    }

    override fun showLoading() {
        findViewById<View>(R.id.loadingPartNumber).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<View>(R.id.loadingPartNumber).visibility = View.GONE
    }

    override fun onSuccess(farm: ParseObject) {
        // Both values must be set before startActivity, because ProductDetail reads them in its
        // onCreate. Setting noteProduct to null keeps a note stored for an earlier product from
        // appearing, and ProductDetail shows a null note as empty text.
        app!!.farmObject = farm
        app!!.noteProduct = null
        val intent = Intent(this , ProductDetail::class.java)
        startActivity(intent)
    }


    override fun onError(msn: String) {
        alert!!.alertDialog(msn)
    }

}
