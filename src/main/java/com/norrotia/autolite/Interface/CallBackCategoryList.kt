package com.norrotia.autolite.Interface

import com.parse.ParseObject

import java.util.ArrayList

/**
 * What CategoryListPresenter reports to the list of categories.
 */
interface CallBackCategoryList {
    fun showLoading()
    fun hideLoading()
    fun onSuccess(cateogrys: ArrayList<ParseObject>)
    fun onError(msn: String)
}
