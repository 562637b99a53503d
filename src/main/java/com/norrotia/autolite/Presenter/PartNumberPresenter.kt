/*
 * Checks a typed part number and resolves it to a Bujia record on the Parse backend in up to two
 * lookups. validar rejects bad input without sending any request. Otherwise
 * getObjectWithPartNumber matches partAutolite on Bujia and, on a miss or error, hands off to
 * verificarCompetidores, which searches Exchange by partCompetitor and reports that row's linked
 * partAutolite object. showLoading is raised once in the first lookup and hidden by whichever
 * lookup ends the chain.
 */
package com.norrotia.autolite.Presenter

import android.content.Context
import android.util.Log

import com.norrotia.autolite.Interface.CallBackPartNumberId
import com.parse.GetCallback
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery

class PartNumberPresenter {

    private var context: Context
    private var listener: CallBackPartNumberId

    constructor(context: Context, listener: CallBackPartNumberId) {
        this.context = context
        this.listener = listener
    }

    fun validar(partNumber: String){
        // The checks run in order: "" fails the first, "AB 12" fails the second, and "AB12"
        // reaches the query.
        if(partNumber.equals("")){
            listener.onError("Introduce un número de parte")
        }else if(partNumber.contains(" ")){
            listener.onError("El número de parte no debe llevar espacios")
        }else{
            getObjectWithPartNumber(partNumber)
        }
    }


    fun getObjectWithPartNumber(partNumber: String){
        listener.showLoading()
        var query: ParseQuery<ParseObject> =  ParseQuery<ParseObject>("Bujia")
        query.whereEqualTo("partAutolite", partNumber)
        query.getFirstInBackground(object : GetCallback<ParseObject> {
            override fun done(`object`: ParseObject?, e: ParseException?) {
                if (`object` != null && e == null) {
                    listener.hideLoading()
                    listener.onSuccess(`object`)
                } else {
                    // Loading stays visible here because the competitor lookup continues the same
                    // search and hides it itself.
                    verificarCompetidores(partNumber)
                }

            }
        })

    }

    private fun verificarCompetidores(partNumber: String){
        var query: ParseQuery<ParseObject> =  ParseQuery<ParseObject>("Exchange")
        query.whereEqualTo("partCompetitor", partNumber)
        // include brings the object behind the partAutolite pointer in the same response, so
        // getParseObject below yields its fields without a second fetch.
        query.include("partAutolite")
        query.getFirstInBackground(object : GetCallback<ParseObject> {
            override fun done(`object`: ParseObject?, e: ParseException?) {
                if (`object` != null && e == null) {
                    listener.hideLoading()
                    listener.onSuccess(`object`.getParseObject("partAutolite"))
                } else {
                    listener.hideLoading()
                    listener.onError("Tu búsqueda no ha arrojado ningún resultado")
                    Log.i("ERROR =  ", ""+e!!.code)
                    Log.i("ERROR =  ", e.message)
                }

            }
        })
    }
}
