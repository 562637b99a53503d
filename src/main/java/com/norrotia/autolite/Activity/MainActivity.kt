/*
 * Home screen that only routes the user. Three panels start the vehicle search, part-number search
 * and category list screens. The remaining controls hand URIs to other apps through intents: a
 * store listing, social media pages and the phone dialer. No data is passed to the launched
 * screens, and no state is kept between taps.
 */
package com.norrotia.autolite.Activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.norrotia.autolite.Activity.List.CateogryProductList
import com.norrotia.autolite.R
import com.norrotia.autolite.Utils.AlertDialogUtils

class MainActivity : AppCompatActivity() {
    private var alert: AlertDialogUtils? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        supportActionBar!!.hide()
        alert = AlertDialogUtils(this)
        findViewById<Button>(R.id.sendTienda).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            // The market: scheme is resolved by an installed store app. startActivity throws
            // ActivityNotFoundException when no app on the device handles it.
            intent.setData(Uri.parse("market://details?id=com.example.starter"))
            startActivity(intent)
        }
        findViewById<LinearLayout>(R.id.btnProductPerVehicle).setOnClickListener {
            val intent =Intent(this,VehicleProductSearchA::class.java)
            startActivity(intent)
        }
        findViewById<LinearLayout>(R.id.btnProduct).setOnClickListener {
            val intent =Intent(this,PartNumberSearchB::class.java)
            startActivity(intent)
        }
        findViewById<LinearLayout>(R.id.btnProductDetail).setOnClickListener {
            val intent =Intent(this,CateogryProductList::class.java)
            startActivity(intent)
        }
        findViewById<ImageView>(R.id.fbIcon).setOnClickListener{
                openSocialMedia("https://www.facebook.com/ExampleBrand/")
        }
        findViewById<ImageView>(R.id.youtubeIcon).setOnClickListener{
            openSocialMedia("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID")
        }
        findViewById<ImageView>(R.id.twIcon).setOnClickListener{
            openSocialMedia("https://twitter.com/examplebrand")
        }
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is required.
        findViewById<TextView>(R.id.callService).setOnClickListener {
            val phone = "5215550100000"
            // Uri.fromParts builds the tel: URI from the number as its scheme-specific part,
            // encoding characters where needed.
            val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null))
            startActivity(intent)
        }
    }
    /**
     * Shared by the social media icons: the system chooses the app, or a browser, that handles the
     * given URL.
     */
    fun openSocialMedia(url:String){
        val i = Intent(Intent.ACTION_VIEW)
        i.setData(Uri.parse(url))
        startActivity(i)
    }
}
