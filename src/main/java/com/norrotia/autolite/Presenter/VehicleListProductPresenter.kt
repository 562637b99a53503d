/*
 * Queries BujiaToVehicle rows whose vehicle pointer equals the given object and returns the rows
 * themselves, not the Bujia records, to a CallBackVehicleListProduct listener. The callback
 * follows the same three-way split as ProductListAllPresenter. A non-empty list goes to onSuccess,
 * an empty list gets the no-results message, and a ParseException gets the connection message,
 * each after hideLoading.
 */
package com.norrotia.autolite.Presenter

import android.content.Context
import android.util.Log

import com.norrotia.autolite.Interface.CallBackVehicleListProduct
import com.parse.FindCallback
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery

class VehicleListProductPresenter {

    private var context: Context
    private var listener: CallBackVehicleListProduct


    constructor(context: Context, listener: CallBackVehicleListProduct ) {
        this.context = context
        this.listener = listener
    }

    fun getAllProductsPerVehicle(vehicle: ParseObject?){
        Log.i("BUSCANDO REFACCIONES", "")
        listener.showLoading()
        var query: ParseQuery<ParseObject> =  ParseQuery<ParseObject>("BujiaToVehicle")

        // A vehicle with more than 1000 linked rows returns only the first 1000.
        query.setLimit(1000)
        // With both include calls, the bujia and vehicle pointers on the returned rows arrive as
        // fetched objects, so a receiver can read their fields without another request.
        query.include("bujia")
        query.include("vehicle")
        query.whereEqualTo("vehicle", vehicle)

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
