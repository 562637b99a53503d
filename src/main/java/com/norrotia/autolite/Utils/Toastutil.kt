package com.norrotia.autolite.Utils

/**
 * Kept by PartNumberSearchB for short messages; the screens show theirs through AlertDialogUtils.
 */
class Toastutil
