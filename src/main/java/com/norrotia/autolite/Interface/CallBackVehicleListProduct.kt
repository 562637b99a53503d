package com.norrotia.autolite.Interface

import com.parse.ParseObject

import java.util.ArrayList

/**
 * What VehicleListProductPresenter reports to the list of parts for one vehicle.
 */
interface CallBackVehicleListProduct {
    fun showLoading()
    fun hideLoading()
    fun onSuccess(products: ArrayList<ParseObject>)
    fun onError(msn: String)
}
