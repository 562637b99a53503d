package com.norrotia.autolite.Utils

import android.content.Context
import android.support.v7.app.AlertDialog

/**
 * Shows the screens' messages in a dialog that the user closes with its button.
 */
class AlertDialogUtils(private val context: Context) {

    fun alertDialog(msn: String) {
        AlertDialog.Builder(context)
            .setMessage(msn)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
