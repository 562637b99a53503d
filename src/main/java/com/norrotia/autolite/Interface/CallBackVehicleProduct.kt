package com.norrotia.autolite.Interface

import com.parse.ParseObject

import java.util.ArrayList

/**
 * What VehicleProductPresenter reports at each step of the search by vehicle: makers, vehicles,
 * versions, years, and finally the one vehicle found.
 */
interface CallBackVehicleProduct {
    fun showLoading()
    fun hideLoading()
    fun onSuccessArm(products: ArrayList<ParseObject>)
    fun onSuccessCar(vehiculos: ArrayList<ParseObject>)
    fun onSuccessModel(products: ArrayList<ParseObject>)
    fun onSuccessYear(products: ArrayList<ParseObject>)
    fun onSuccess(vehicle: ParseObject)
    fun onError(msn: String)
}
