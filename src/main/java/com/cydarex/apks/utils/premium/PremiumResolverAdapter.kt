package com.cydarex.apks.utils.premium

import android.app.Activity
import android.content.Context
import billing.BillingStore
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.models.StoreTransaction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine

/**
 * The billing manager (`engine.PlaybackEngine`, `playback.PlaybackEngine`): the store's offers, a
 * purchase (paid only when the store grants the product's entitlement: EntitlementCheck) and the
 * restore of purchases. The store is the billing stand-in.
 */
class PremiumResolverAdapter(context: Context) {
    fun isPremium(): Boolean = BillingStore.customerInfo().entitlements.active.isNotEmpty()

    suspend fun loadProducts(): List<Product> = withContext(Dispatchers.IO) {
        BillingStore.offers().map {
            Product.PricedProduct(it.id, it.name, it.description, it.type, it.trialDays, it.price, System.currentTimeMillis())
        }
    }

    suspend fun purchase(product: Product, activity: Activity): Pair<StoreTransaction, CustomerInfo> = suspendCoroutine {
        BillingStore.purchase(product.id, PurchaseErrorHandler(it), EntitlementCheck(product, it))
    }

    suspend fun restorePurchases(): CustomerInfo = withContext(Dispatchers.IO) { BillingStore.customerInfo() }
}
