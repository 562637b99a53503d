package com.norrotia.autolite.Interface

import com.parse.ParseObject

import java.util.ArrayList

/**
 * What ProductDetailPresenter reports to the part detail: the part's Gallery images.
 */
interface CallBackProductDetail {
    fun showLoading()
    fun hideLoading()
    fun onSuccess(images: ArrayList<ParseObject>)
    fun onError(msn: String)
}
