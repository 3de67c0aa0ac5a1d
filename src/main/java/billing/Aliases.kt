package billing

// The names under which this package's callers know classes that live elsewhere.
typealias Price = com.revenuecat.purchases.models.Price
