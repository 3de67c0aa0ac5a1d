// Stands in for the store behind RevenueCat (Google Play Billing and RevenueCat's backend), which
// need a device and accounts that can't be had here. It lists the offers of the data file
// stubs/billing/offers.tsv (or the file named by the system property `billing.offers`): one a
// line, id, name, description, type, trial days, price, price in micros and currency separated by
// tabs. It answers unpaid: a purchase ends without the entitlement, and a restore finds none. Only
// a test's own call (grant) sets it otherwise.
package billing

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.OwnershipType
import com.revenuecat.purchases.PeriodType
import com.revenuecat.purchases.ProductType
import com.revenuecat.purchases.PresentedOfferingContext
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.Store
import com.revenuecat.purchases.models.PurchaseState
import com.revenuecat.purchases.models.PurchaseType
import com.revenuecat.purchases.models.StoreTransaction
import org.json.JSONObject
import java.io.File
import java.util.Date

object BillingStore {
    data class Offer(val id: String, val name: String, val description: String, val type: String, val trialDays: Int, val price: Price)

    private val granted = mutableSetOf<String>()

    /** The customer's record as RevenueCat's backend returns it: no purchase on record. */
    private const val SUBSCRIBER = """{"subscriber": {"subscriptions": {}, "non_subscriptions": {}, "other_purchases": {}, "entitlements": {}}}"""

    /** A test's own call: the store then grants [productId]'s entitlement. */
    fun grant(productId: String) = synchronized(granted) { granted += productId }

    fun reset() = synchronized(granted) { granted.clear() }

    fun offers(): List<Offer> {
        val file = System.getProperty("billing.offers")?.let(::File)
            ?: generateSequence(File("").absoluteFile) { it.parentFile }.map { File(it, "stubs/billing/offers.tsv") }.first { it.isFile }
        return file.readLines().filter { it.isNotBlank() && !it.startsWith("#") }.map { it.split('\t') }
            .map { Offer(it[0], it[1], it[2], it[3], it[4].toInt(), Price(it[5], it[6].toLong(), it[7])) }
    }

    /** The customer as the store knows them: the entitlements granted so far, all active. */
    fun customerInfo(): CustomerInfo {
        val now = Date()
        val entitlements = synchronized(granted) { granted.toList() }.associateWith {
            EntitlementInfo(it, true, false, PeriodType.NORMAL, now, now, null, Store.PLAY_STORE, it, null, false, null, null, OwnershipType.PURCHASED, JSONObject())
        }
        return CustomerInfo(EntitlementInfos(entitlements), emptyMap(), emptyMap(), now, 3, now, "stand-in", null, now, JSONObject(SUBSCRIBER))
    }

    /** A purchase of [productId]: the transaction ends, with the customer as the store knows them. */
    fun purchase(productId: String, onError: (PurchasesError, Boolean) -> Unit, onSuccess: (StoreTransaction, CustomerInfo) -> Unit) {
        val transaction = StoreTransaction(
            null, listOf(productId), ProductType.UNKNOWN, System.currentTimeMillis(), "stand-in-token", PurchaseState.PURCHASED,
            false, null, JSONObject(), null as PresentedOfferingContext?, null, PurchaseType.GOOGLE_PURCHASE, null, null, null,
        )
        onSuccess(transaction, customerInfo())
    }
}
