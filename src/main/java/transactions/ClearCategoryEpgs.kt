/*
 * Deletes the stored programme rows of one category, as the body of a Realm write transaction the
 * caller opens.
 */
package transactions

import fr.selleren.data.realm.entities.RealmEpg
import io.realm.Realm
import yg.CategoryEntity

/** Write-transaction body deleting every programme stored for [category]. */
class ClearCategoryEpgs(private val category: CategoryEntity) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        // Realm's deleteAllFromRealm throws outside a write transaction.
        realm.where(RealmEpg::class.java)
            .equalTo("categoryId", category.id)
            .findAll()
            .deleteAllFromRealm()
    }
}
