package com.norrotia.autolite.Interface

import com.parse.ParseObject

/**
 * What PartNumberPresenter reports to the part number search: the part found, or a message.
 */
interface CallBackPartNumberId {
    fun showLoading()
    fun hideLoading()
    fun onSuccess(farm: ParseObject)
    fun onError(msn: String)
}
