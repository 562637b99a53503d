package com.norrotia.autolite.Presenter

import android.content.Context
import android.util.Log

import com.norrotia.autolite.Interface.CallBackPDF
import com.parse.ParseObject

class PdfsPresenter {

    private var context: Context
    private var listener: CallBackPDF

    constructor(context: Context, listener: CallBackPDF) {
        this.context = context
        this.listener = listener
    }


    /**
     * Only a part that has a urlFicha field gets a callback; otherwise the listener hears
     * nothing.
     */
    fun getUrlFromPDF(fram: ParseObject){
        if(fram.has("urlFicha")) {
            var url: String = "http://catalog.example/pdf/catalog.pdf"
            Log.i("URL", ": " + url.replace("http", "https"))
            this.listener.onSuccess(url)
        }
    }

}
