package com.norrotia.autolite.Interface

import com.parse.ParseObject

import java.util.ArrayList

/**
 * What BrandListPresenter reports to the brands of a category.
 */
interface CallBackBrandList {
    fun showLoading()
    fun hideLoading()
    fun onSuccess(marcas: ArrayList<ParseObject>)
    fun onError(msn: String)
}
