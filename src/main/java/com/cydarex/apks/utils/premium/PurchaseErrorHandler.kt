/*
 * Error callback for a purchase flow. It turns a PurchasesError into a PurchaseException and
 * resumes the waiting coroutine with it. The cancelled flag selects UserCanceled, otherwise
 * Unknown, and the error's text becomes the message.
 */
package com.cydarex.apks.utils.premium

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.StoreTransaction
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

internal class PurchaseErrorHandler(
    private val resultSink: Continuation<Pair<StoreTransaction, CustomerInfo>>
) : (PurchasesError, Boolean) -> Unit {
    override fun invoke(error: PurchasesError, cancelled: Boolean) {
        val reason = if (cancelled) PurchaseException.Reason.UserCanceled else PurchaseException.Reason.Unknown
        resultSink.resumeWithException(PurchaseException(error.toString(), reason))
    }
}
