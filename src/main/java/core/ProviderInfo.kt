package core

/**
 * Which store build the app was made for. Every name of this concept in the code points here:
 * ProviderInfo/FlavorSource/StoreProvider, and ProviderOwner/ProviderType/Flavor/StoreType.
 */
interface ProviderInfo {
    val owner: ProviderOwner
    val version: Int

    val storeType: ProviderOwner get() = owner

    fun flavor(): ProviderOwner = owner
}

/** The Google build takes its updates from the store; the others check the project's releases. */
enum class ProviderOwner { Google, Other, Test }
