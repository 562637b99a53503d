/*
 * Loads the Gallery rows linked to one Bujia object through the bujia field and reports them to a
 * CallBackProductDetail listener. The background callback hides the loading indicator and then
 * calls onSuccess with the list or onError with a message.
 */
package com.norrotia.autolite.Presenter

import android.content.Context

import com.norrotia.autolite.Interface.CallBackProductDetail
import com.parse.FindCallback
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery

class ProductDetailPresenter {

    private var context: Context
    private var listener: CallBackProductDetail

    constructor(context: Context, listener: CallBackProductDetail ) {
        this.context = context
        this.listener = listener
    }



    fun getAllImages(fram: ParseObject?){
        listener.showLoading()
        var query: ParseQuery<ParseObject> =  ParseQuery<ParseObject>("Gallery")
        query.whereEqualTo("bujia", fram)
        query.findInBackground(object : FindCallback<ParseObject>{
            override fun done(objects: MutableList<ParseObject>?, e: ParseException?) {
                //Termino
                if(e == null){
                    // Unlike the brand and category lookups, an empty result is an error here:
                    // zero images gives the no-image message, while a failed request gives the
                    // generic no-results message.
                    if(objects!!.size > 0){
                        listener.hideLoading()
                        //intento de mostrarlo
                        listener.onSuccess(objects as ArrayList<ParseObject>)
                    }else{
                        listener.hideLoading()
                        listener.onError("El producto no tiene ninguna imagen.")
                    }
                }else{
                    listener.hideLoading()
                    listener.onError("Tu búsqueda no ha arrojado ningún resultado")
                }
            }
        })
    }
}
