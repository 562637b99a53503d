/*
 * Fetches Category rows from the Parse backend in ascending order of their index field and hands
 * them to a CallBackCategoryList listener. showLoading comes before the request, and the
 * background callback then calls hideLoading and exactly one of onSuccess or onError.
 */
package com.norrotia.autolite.Presenter

import android.content.Context

import com.norrotia.autolite.Interface.CallBackCategoryList
import com.parse.FindCallback
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery

class CategoryListPresenter {

    private var context: Context
    private var listener: CallBackCategoryList

    constructor(context: Context, listener: CallBackCategoryList ) {
        this.context = context
        this.listener = listener
    }

    fun getAllCategorys(){
        listener.showLoading()
        var query: ParseQuery<ParseObject> =  ParseQuery<ParseObject>("Category")
        query.orderByAscending("index")
        query.findInBackground(object : FindCallback<ParseObject>{
            override fun done(objects: MutableList<ParseObject>?, e: ParseException?) {
                // An empty list without error counts as success; only a null list or a
                // ParseException produces the no-results message.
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
