package eh

import dh.DataStore
import fr.selleren.domain.resolvers.utils.ContentLoader
import fr.selleren.domain.resolvers.utils.DefaultResolver

/** Builds the store-backed resolver of one content kind. services.ResolverFactory points here. */
object ResolverFactory {
    /** The first of [sources] that can read items from the server becomes the resolver's loader. */
    @Suppress("UNCHECKED_CAST")
    inline fun <reified T : Any> create(kind: String, store: DataStore, vararg sources: Any?): DefaultResolver<T> =
        DefaultResolver(kind, T::class.java, store, sources.firstOrNull { it is ContentLoader<*> } as ContentLoader<T>?)
}
