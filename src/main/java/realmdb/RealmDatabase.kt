package realmdb

import io.realm.Realm
import io.realm.RealmConfiguration

/**
 * The app's Realm database: one handle on one configuration, shared by the repositories. Callers
 * know it as RealmDatabase (realm) and as RealmHolder (instance); both read the same handle.
 */
class RealmDatabase(val configuration: RealmConfiguration = RealmConfiguration.Builder().build()) {
    val realm: Realm by lazy { Realm.getInstance(configuration) }

    val instance: Realm get() = realm
}
