/*
 * Lists the Bujia records that match both a category pointer and a marca string, sorted by dim1
 * from highest to lowest, and reports them to a CallBackListProductAll listener. The outcomes
 * split three ways. A non-empty list goes to onSuccess, an empty list gets the no-results message,
 * and a ParseException gets a message asking the user to check the internet connection, with
 * hideLoading called first on each path.
 */
package com.norrotia.autolite.Presenter

import android.content.Context
import android.util.Log

import com.norrotia.autolite.Interface.CallBackListProductAll
import com.parse.FindCallback
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery

class ProductListAllPresenter {

    private var context: Context
    private var listener: CallBackListProductAll


    constructor(context: Context, listener: CallBackListProductAll ) {
        this.context = context
        this.listener = listener
    }

    fun getAllProductsPerCategory(category: ParseObject?, marca: String?){
        listener.showLoading()
        var query: ParseQuery<ParseObject> =  ParseQuery<ParseObject>("Bujia")
        // This raises the page size to 1000 rows, and any matches beyond that are not returned by
        // this single query.
        query.setLimit(1000)
        query.orderByDescending("dim1")
        // Both conditions must hold for a row to be returned.
        query.whereEqualTo("category",category)
        query.whereEqualTo("marca",marca)

        query.findInBackground(object : FindCallback<ParseObject>{
            override fun done(objects: MutableList<ParseObject>?, e: ParseException?) {
                //Termino
                if(e == null){
                    if(objects!!.size > 0){
                        listener.hideLoading()
                        //intento de mostrarlo
                        listener.onSuccess(objects as ArrayList<ParseObject>)
                    }else{
                        Log.i("ERROR:", "Sin elementos")
                        Log.i("TAMANIO:", "" + objects.size)
                        listener.hideLoading()
                        listener.onError("Tu búsqueda no ha arrojado ningún resultado")
                    }
                }else{
                    Log.i("ERROR:", ""+e.message)
                    Log.i("ERROR:", ""+e.localizedMessage)
                    listener.hideLoading()
                    listener.onError("Verifica tu conexión a internet")
                }
            }
        })
    }
}
