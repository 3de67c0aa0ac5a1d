/*
 * Success callback for a purchase flow. When the product id is among the active entitlements, it
 * resumes the waiting coroutine with the transaction and customer info as a pair; otherwise it
 * resumes it with a PurchaseException of reason Unknown.
 */
package com.cydarex.apks.utils.premium

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.models.StoreTransaction
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import strings.StringDecryptor

internal class EntitlementCheck(
    private val product: Product,
    private val resultSink: Continuation<Pair<StoreTransaction, CustomerInfo>>
) : (StoreTransaction, CustomerInfo) -> Unit {
    override fun invoke(
        purchase: StoreTransaction,
        customerInfo: CustomerInfo
    ) {
        // On a map, `in` tests only the keys, so the product id must exactly match an active
        // entitlement identifier.
        if (product.id in customerInfo.entitlements.active) {
            resultSink.resume(purchase to customerInfo)
        } else {
            resultSink.resumeWithException(
                PurchaseException(
                    StringDecryptor.decrypt("ScKit-5c67cd9a948f01dc68e6fdc91cfd5193", "ScKit-1308baed55a6bebb"),
                    PurchaseException.Reason.Unknown
                )
            )
        }
    }
}
