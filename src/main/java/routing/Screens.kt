package routing

/** The live TV screen, under the name the channels grid finds its back-stack entry by. */
object Screens {
    @PathAnnotation(x6.FragmentActions.OpenChannel.ROUTE)
    object FragmentActions
}

/** The back-stack entry of a route and its view-model store, creation extras and factory: x6's producers. */
typealias ViewModelOwnerProducer = x6.RouteOwnerProducer
typealias ViewModelHolder = x6.RouteStoreProducer
typealias ViewModelFactory = x6.RouteExtrasProducer
typealias ViewModelProviderFactory = x6.RouteFactoryProducer
