/*
 * Loads the Subcategory rows whose category pointer equals a given object from the Parse backend
 * and hands them to a CallBackBrandList listener. The listener sees showLoading before the request
 * and, once the background query finishes, hideLoading followed by exactly one of onSuccess or
 * onError.
 */
package com.norrotia.autolite.Presenter

import android.content.Context

import com.norrotia.autolite.Interface.CallBackBrandList
import com.parse.FindCallback
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery

class BrandListPresenter {

    private var context: Context
    private var listener: CallBackBrandList

    constructor(context: Context, listener: CallBackBrandList) {
        this.context = context
        this.listener = listener
    }

    fun getAllBrands(cateogry: ParseObject){
        listener.showLoading()
        var query: ParseQuery<ParseObject> =  ParseQuery<ParseObject>("Subcategory")
        query.whereEqualTo("category", cateogry)
        query.findInBackground(object : FindCallback<ParseObject>{
            override fun done(objects: MutableList<ParseObject>?, e: ParseException?) {
                // A null list and a ParseException both lead to the no-results message, while an
                // empty list with no error still goes to onSuccess.
                if(objects != null && e == null){
                    listener.hideLoading()
                    listener.onSuccess(objects as ArrayList<ParseObject>)
                }else{
                    listener.hideLoading()
                    listener.onError("Tu búsqueda no ha arrojado ningún resultado")
                }

            }
        })
    }
}
