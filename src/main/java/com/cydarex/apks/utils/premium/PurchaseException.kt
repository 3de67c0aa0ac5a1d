package com.cydarex.apks.utils.premium

/** A purchase that ended without the entitlement: cancelled by the user, or for another reason. */
class PurchaseException(message: String, val reason: Reason) : Exception(message) {
    enum class Reason { UserCanceled, Unknown }
}
