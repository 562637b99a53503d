/*
 * Displays a product's instruction document inside a WebView. onCreate reads the current product
 * from FramParse and asks PdfsPresenter for the document's URL. The presenter then calls
 * showLoading and hideLoading to toggle the progress view, and calls onSuccess with the URL to
 * load.
 */
package com.norrotia.autolite.Activity.Details

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import com.norrotia.autolite.App.FramParse
import com.norrotia.autolite.Interface.CallBackPDF
import com.norrotia.autolite.Presenter.PdfsPresenter
import com.norrotia.autolite.R
import com.norrotia.autolite.Utils.AlertDialogUtils

class WebPdfInstructions : AppCompatActivity(),CallBackPDF {
    var presenter:PdfsPresenter? = null
    var alert:AlertDialogUtils? = null
    var app:FramParse?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_pdf_instructions)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        supportActionBar!!.hide()
        app = application as FramParse
        presenter = PdfsPresenter(this,this)
        var fram = app!!.farmObject
        // The !! throws a NullPointerException when no product was stored on the application
        // object before this screen started.
        presenter!!.getUrlFromPDF(fram!!)
        findViewById<ImageView>(R.id.backToWeb).setOnClickListener {
            finish()
        }
    }

    override fun showLoading() {
        findViewById<View>(R.id.loadingPdf).visibility = View.VISIBLE

    }

    override fun hideLoading() {
        findViewById<View>(R.id.loadingPdf).visibility = View.GONE
    }


    override fun onSuccess(url: String) {
        // All settings and clients are applied before loadUrl so they take effect for the first
        // page. The page's JavaScript may open windows, and the WebView is set to support multiple
        // windows.
        findViewById<WebView>(R.id.pdfs).getSettings().setJavaScriptEnabled(true);
        findViewById<WebView>(R.id.pdfs).getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        findViewById<WebView>(R.id.pdfs).getSettings().setSupportMultipleWindows(true);
        // With a WebViewClient set, links followed by the page load inside this WebView instead of
        // being handed to another app.
        findViewById<WebView>(R.id.pdfs).setWebViewClient(WebViewClient());
        findViewById<WebView>(R.id.pdfs).setWebChromeClient(WebChromeClient());
        findViewById<WebView>(R.id.pdfs).loadUrl(url)
    }

    override fun onError(msn: String) {
        TODO("not implemented")
    }
}
