package com.norrotia.autolite.Interface

/**
 * What PdfsPresenter reports to the instructions page: the URL to load.
 */
interface CallBackPDF {
    fun showLoading()
    fun hideLoading()
    fun onSuccess(url: String)
    fun onError(msn: String)
}
