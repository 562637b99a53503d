/*
 * Drives a cascading vehicle selection against the Parse backend. The steps are the Armadora rows,
 * then the Vehicle rows of one armadora, then those with one vehicle value, then those with one
 * version, and finally the single Vehicle row for the full combination of year, version, vehicle
 * and armadora. Each step filters with the selections made so far and reports through its own
 * CallBackVehicleProduct method: onSuccessArm, onSuccessCar, onSuccessModel, onSuccessYear and
 * onSuccess. The caller therefore passes the earlier picks into later calls. showLoading starts
 * each request, and every path that reports to the listener calls hideLoading first.
 */
package com.norrotia.autolite.Presenter

import android.content.Context
import android.util.Log

import com.norrotia.autolite.Interface.CallBackVehicleProduct
import com.parse.FindCallback
import com.parse.GetCallback
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery

class VehicleProductPresenter {


    private var context: Context
    private var listener: CallBackVehicleProduct


    constructor(context: Context, listener: CallBackVehicleProduct) {
        this.context = context
        this.listener = listener
    }




    //Obtiene todas la armadoras
    fun getAllArms(){
        listener.showLoading()
        var query: ParseQuery<ParseObject> =  ParseQuery<ParseObject>("Armadora")

        // Rows are sorted by name and capped at 500, so an Armadora table larger than that is cut
        // off in the list.
        query.orderByAscending("name")
        query.setLimit(500)

        query.findInBackground(object : FindCallback<ParseObject> {
            override fun done(objects: MutableList<ParseObject>?, e: ParseException?) {
                if (e == null) {
                    if(objects!!.size > 0) {
                        listener.hideLoading()
                        listener.onSuccessArm(objects as ArrayList<ParseObject>)
                    }else{
                        // An empty Armadora list is only logged, and no listener method is called.
                        Log.i("ERROR"," NO HAY NINGUNO")
                    }
                }else{
                    listener.hideLoading()
                    listener.onError("Verifica tu conexión a internt")
                }
            }
        })
    }

    // Obtiene todos los vehiculos
    fun getAllBrand(armadora: ParseObject){
        var brands: ArrayList<ParseObject> = ArrayList<ParseObject>()
        listener.showLoading()
        // This returns Vehicle rows rather than distinct names, so several rows that share a
        // vehicle value each appear, next to one another because of the ascending sort.
        var query: ParseQuery<ParseObject> =  ParseQuery<ParseObject>("Vehicle")
        query.whereEqualTo("armadora", armadora)
        query.setLimit(5000)
        query.orderByAscending("vehicle")
        query.findInBackground(object : FindCallback<ParseObject> {
            override fun done(objects: MutableList<ParseObject>?, e: ParseException?) {
                if (e == null) {
                    if(objects!!.size > 0) {
                        listener.hideLoading()
                        listener.onSuccessCar(objects as ArrayList<ParseObject>)
                    }else{
                        Log.i("ERROR"," NO HAY NINGUNO")
                        listener.hideLoading()
                        listener.onError("Su búsqueda no ha originado ningún resultado")
                    }
                }else{
                    listener.hideLoading()
                    listener.onError("Verifica tu conexión a internt")
                }
            }
        })
    }


    fun getAllModels(armadora: ParseObject, carro: String){
        Log.i("==ARMADORA", ""+armadora.getString("name"))
        Log.i("==ARMADORA", ""+armadora.objectId)
        Log.i("==ARMADORA", ""+carro)
        listener.showLoading()
        var query: ParseQuery<ParseObject> =  ParseQuery<ParseObject>("Vehicle")
        // Both filters must hold, so carro has to equal a stored vehicle value exactly, and
        // matches come back sorted by version in descending order.
        query.whereEqualTo("armadora", armadora)
        query.whereEqualTo("vehicle", carro)
        query.orderByDescending("version")
        query.setLimit(5000)
        query.findInBackground(object : FindCallback<ParseObject> {
            override fun done(objects: MutableList<ParseObject>?, e: ParseException?) {
                if (e == null) {
                    if(objects!!.size > 0) {
                        listener.hideLoading()
                        listener.onSuccessModel(objects as ArrayList<ParseObject>)
                    }else{
                        listener.hideLoading()
                        listener.onError("Su búsqueda no ha originado ningún resultado")
                    }
                }else{
                    listener.hideLoading()
                    listener.onError("Verifica tu conexión a internt")
                }
            }
        })
    }

    /**
     * Applies the three selections made so far, and rows come back in ascending year order, so a
     * smaller year comes before a larger one.
     */
    fun getAllYears(version: String, armadora: ParseObject, vehicle: String){
        listener.showLoading()
        var query: ParseQuery<ParseObject> =  ParseQuery<ParseObject>("Vehicle")
        query.whereEqualTo("version", version)
        query.whereEqualTo("armadora", armadora)
        query.whereEqualTo("vehicle", vehicle)
        query.orderByAscending("year")
        query.setLimit(500)
        query.findInBackground(object : FindCallback<ParseObject> {
            override fun done(objects: MutableList<ParseObject>?, e: ParseException?) {
                if (e == null) {
                    if(objects!!.size > 0) {
                        Log.i("version", "2: "+ objects.size)
                        listener.hideLoading()
                        listener.onSuccessYear(objects as ArrayList<ParseObject>)
                    }else{
                        listener.hideLoading()
                        listener.onError("Su búsqueda no ha originado ningún resultado")
                    }
                }else{
                    listener.hideLoading()
                    listener.onError("Verifica tu conexión a internet")
                }
            }
        })
    }

    /**
     * In this final step all four selections must match, and getFirstInBackground hands back a
     * single row even if several share the combination.
     */
    fun getVehicle(anioSelected: String, modeloSelected: String?, armadoraParse: ParseObject?, carSelected: String?) {
        listener.showLoading()
        Log.i("ANIO = ", ""+anioSelected)
        Log.i("MODELO = ", ""+modeloSelected)
        Log.i("ARMADORA = ", ""+armadoraParse!!.getString("name"))
        var query: ParseQuery<ParseObject> =  ParseQuery<ParseObject>("Vehicle")
        query.whereEqualTo("armadora", armadoraParse)
        query.whereEqualTo("vehicle", carSelected)
        // anioSelected arrives as text but year is compared as an Int, so "15" matches the number
        // 15. A non-numeric string makes toInt throw NumberFormatException before the request is
        // sent.
        query.whereEqualTo("year", anioSelected.toInt())
        query.whereEqualTo("version", modeloSelected)
        // include returns the armadora pointer as a fetched object, so onSuccess receives a
        // Vehicle whose armadora fields can be read directly.
        query.include("armadora")

        query.getFirstInBackground(object : GetCallback<ParseObject> {
            override fun done(`object`: ParseObject?, e: ParseException?) {
                // A missing match and a request error both produce the same no-results message
                // here, unlike the earlier steps, which report connection errors separately.
                if (`object` != null && e == null) {
                    listener.hideLoading()
                    listener.onSuccess(`object`)
                } else {
                    listener.hideLoading()
                    listener.onError("Su búsqueda no ha originado ningún resultado")
                }

            }
        })
    }

}
