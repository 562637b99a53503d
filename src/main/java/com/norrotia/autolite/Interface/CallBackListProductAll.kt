package com.norrotia.autolite.Interface

import com.parse.ParseObject

import java.util.ArrayList

/**
 * What ProductListAllPresenter reports to the list of all parts of a category and brand.
 */
interface CallBackListProductAll {
    fun showLoading()
    fun hideLoading()
    fun onSuccess(products: ArrayList<ParseObject>)
    fun onError(msn: String)
}
