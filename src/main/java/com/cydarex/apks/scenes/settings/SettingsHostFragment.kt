/*
 * Builds the settings navigation graph in code and keeps a title value in a SettingsViewModel
 * matched to whichever settings route is on screen. onCreate registers one fragment destination
 * per settings screen, attaches named arguments to some of them, and hands the finished graph to
 * the controller. Between onStart and onStop this fragment listens for destination changes, and it
 * also replays the entry already on top of the back stack. onDestinationChanged turns the current
 * route, and for one route a value saved by the previous screen, into the title string. Every
 * route, argument name and several titles come from StringDecoder.decode calls, so matching routes
 * must use identical decode arguments.
 */
package com.cydarex.apks.scenes.settings

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.smartplay.nextv.R
import lifecyclesupport.ActivityFactoryLookup
import lifecyclesupport.ActivityStoreLookup
import myplaylist.MyPlaylistFragment
import strings.StringDecryptor as StringDecoder
import com.cydarex.apks.scenes.settings.SettingItem.SelectionState
import settingsmodel.AfrValue
import settingsmodel.CategoriesTypeValue
import settingsmodel.CategoriesValue
import settingsmodel.FilterChannelsValue
import settingsmodel.FilterTypeValue
import settingsmodel.LiveCategoriesValue
import settingsmodel.PlaylistDetailsValue
import settingsmodel.PlaylistValue
import settingsmodel.RootSettingsValue
import settingsmodel.SettingsViewModel
import statekeys.KeyBuilder
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.get
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorDestinationBuilder

/**
 * Acts as both the navigation host and its own destination listener, so the graph it builds and
 * the titles it reports always belong to the same controller.
 */
class SettingsHostFragment : NavHostFragment(), NavController.OnDestinationChangedListener {

    /**
     * The delegate is lazy, so the store, extras and factory lambdas run only on first read, which
     * here is inside onDestinationChanged after onStart; requireActivity would throw if the
     * property were read before the fragment is attached. The store and the factory are both
     * looked up through this fragment with a decoded key, and the creation extras come from the
     * host activity.
     */
    private val viewModel: SettingsViewModel by createViewModelLazy(
        SettingsViewModel::class,
        {
            ActivityStoreLookup.storeOf(
                this,
                StringDecoder.decode("ScKit-492b247e60d3f0e90e36d9ed943693e5a2c08545ed1e957263057c997a7cf3d24f9e17c9a2947f05c5a60954241e2d2f", "ScKit-eae8bd2992224b6d")
            )
        },
        { requireActivity().defaultViewModelCreationExtras },
        {
            ActivityFactoryLookup.factoryOf(
                this,
                StringDecoder.decode("ScKit-2cbf5a2f5db2dd9f0c3421bfd3e3ec137eee4eb8a7ace1dec88fb5e8daf8233159d2d24c6afa9d8591dc13a05b079be20eeaca68b67c2b17863635f2af72c96a", "ScKit-38d67b29d36c9aa9")
            )
        }
    )

    /**
     * Builds the whole graph once per fragment creation; on recreation the graph is built and set
     * again from the same code.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // NavHostFragment creates its controller in super.onCreate, so this read must come after
        // that call or it throws.
        val navController = navController
        val provider = navController.navigatorProvider
        // The same route string is the graph's start destination and the route of
        // RootSettingsFragment, so the root settings screen opens first.
        val startRoute = StringDecoder.decode("ScKit-6be91e5e760677c3744806a1f37de94d", "ScKit-0441bb9d14cf5238")
        // The null third argument gives the graph itself no route; only its child destinations are
        // matched by route.
        val graphBuilder = NavGraphBuilder(provider, startRoute, null)
        val navigators = graphBuilder.provider
        // Looking up FragmentNavigator by class throws if the provider has no such navigator;
        // NavHostFragment registers one, so each destination here is a fragment destination.
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(navigators[FragmentNavigator::class], startRoute, RootSettingsFragment::class))
        // The decode arguments here are the same as in the nextv_plus branch of onDestinationChanged,
        // so this route and its title stay matched; change both together.
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(navigators[FragmentNavigator::class], StringDecoder.decode("ScKit-e97d1fd333ad252097fca12d332967d0", "ScKit-0441bb9d14cf5238"), OffersFragment::class))
        // The destinations from here to HistorySettingsFragment take no arguments, so each is
        // built and added in one call.
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(navigators[FragmentNavigator::class], StringDecoder.decode("ScKit-a8512258432f351a0ba1fb145697d38276c67db2f9da6dcce8b60287eef8307b", "ScKit-0441bb9d14cf5238"), VodPlayerSettingsFragment::class))
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(navigators[FragmentNavigator::class], StringDecoder.decode("ScKit-b6834e01660dcfd0e43ea86c1fa4babb9347252d4e393cb38a0cead3d64b9a08", "ScKit-0441bb9d14cf5238"), LiveTvPlayerSettingsFragment::class))
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(navigators[FragmentNavigator::class], StringDecoder.decode("ScKit-49b800e00761125d0a069943a4ed6302", "ScKit-0441bb9d14cf5238"), LiveTvInterfaceSettingsFragment::class))
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(navigators[FragmentNavigator::class], StringDecoder.decode("ScKit-723a797a949dbbdde78b8ac738de26da", "ScKit-49ec33f1cc5c72e6"), VodInterfaceSettingsFragment::class))
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(navigators[FragmentNavigator::class], StringDecoder.decode("ScKit-6e8d8a8392a3e0174be1aa3946be6938", "ScKit-49ec33f1cc5c72e6"), HomeInterfaceSettingsFragment::class))
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(navigators[FragmentNavigator::class], StringDecoder.decode("ScKit-96b8015813825db254fe795866161e0a", "ScKit-49ec33f1cc5c72e6"), HistorySettingsFragment::class))

        // MyPlaylistFragment lives in another package but is reached through this graph like the
        // local settings screens.
        val myPlaylistDestination: FragmentNavigatorDestinationBuilder = FragmentNavigatorDestinationBuilder(navigators[FragmentNavigator::class], StringDecoder.decode("ScKit-bdbd21d542427b59e9bd08e8ffb0abbb1b17c023f9b3accf0636345567e57856ce2d1ff6c45ccedf750204aa3723b2d2", "ScKit-49ec33f1cc5c72e6"), MyPlaylistFragment::class)
        // Each argument is attached to its destination before the destination goes to
        // graphBuilder.destination, the same order used for every destination with arguments.
        myPlaylistDestination.argument(StringDecoder.decode("ScKit-6092bfd2c31814409f7ac3f8c5d1abfe", "ScKit-49ec33f1cc5c72e6"), RootSettingsValue)
        graphBuilder.destination(myPlaylistDestination)

        val afrDestination: FragmentNavigatorDestinationBuilder = FragmentNavigatorDestinationBuilder(navigators[FragmentNavigator::class], StringDecoder.decode("ScKit-10d22e3039cbabf3d3599d328d1e4291674f3b441b7901aebebd8b75994758d7", "ScKit-49ec33f1cc5c72e6"), AfrFragment::class)
        // The second argument of argument is the definition object from settingsmodel, which the
        // builder stores under the decoded name.
        afrDestination.argument(StringDecoder.decode("ScKit-e53968c4bf0872337d13e9e578a8b7df", "ScKit-49ec33f1cc5c72e6"), AfrValue)
        graphBuilder.destination(afrDestination)

        val playlistSettingsDestination: FragmentNavigatorDestinationBuilder = FragmentNavigatorDestinationBuilder(navigators[FragmentNavigator::class], StringDecoder.decode("ScKit-9a8893342144ab392a65738edc370ccb8f4e44b2a06580715c0649d8b23042de", "ScKit-49ec33f1cc5c72e6"), PlaylistSettingsFragment::class)
        // Argument name shared by the playlist settings and playlist details routes
        val playlistArgKey = StringDecoder.decode("ScKit-3ebe41b2e96fc45b6648e44b650f5ddd", "ScKit-49ec33f1cc5c72e6")
        // playlistArgKey is reused for PlaylistDetailsFragment with a different definition object,
        // so one argument name carries a different definition on each route.
        playlistSettingsDestination.argument(playlistArgKey, PlaylistValue)
        graphBuilder.destination(playlistSettingsDestination)

        val liveCategoriesDestination: FragmentNavigatorDestinationBuilder = FragmentNavigatorDestinationBuilder(navigators[FragmentNavigator::class], StringDecoder.decode("ScKit-3f8d29bf1a7bc70aefc70da28cc31c45cd1b19c11932783310264e4a5ef30a97", "ScKit-49ec33f1cc5c72e6"), LiveCategoriesFragment::class)
        // Argument name shared by the category related routes
        val categoryArgKey = StringDecoder.decode("ScKit-1841cf49f1a8e1eb40f3a4f82631df8d", "ScKit-49ec33f1cc5c72e6")
        liveCategoriesDestination.argument(categoryArgKey, LiveCategoriesValue)
        graphBuilder.destination(liveCategoriesDestination)

        val filterChannelsDestination: FragmentNavigatorDestinationBuilder = FragmentNavigatorDestinationBuilder(navigators[FragmentNavigator::class], StringDecoder.decode("ScKit-32a1493ed983de2f5745d460db1afe8e939b5122c46ebf7af8ecf19f8615404ae304bf72516e3217fe7825a97a3286e7", "ScKit-49ec33f1cc5c72e6"), FilterChannelsFragment::class)
        // Filter channels and categories settings each take two arguments: the shared category
        // name plus a second name of their own.
        filterChannelsDestination.argument(categoryArgKey, FilterChannelsValue)
        filterChannelsDestination.argument(StringDecoder.decode("ScKit-c51764ee65d626a1a3374d1f19ddad81", "ScKit-26b52e300660a2c9"), FilterTypeValue)
        graphBuilder.destination(filterChannelsDestination)

        val categoriesSettingsDestination: FragmentNavigatorDestinationBuilder = FragmentNavigatorDestinationBuilder(navigators[FragmentNavigator::class], StringDecoder.decode("ScKit-19b6636e646f56a44c9acaa5ac43166c053cfa7cf90b680c7b87d605f3eefc0676305c2a3b2823940545fc8feec27907", "ScKit-26b52e300660a2c9"), CategoriesSettingsFragment::class)
        categoriesSettingsDestination.argument(categoryArgKey, CategoriesValue)
        categoriesSettingsDestination.argument(StringDecoder.decode("ScKit-673b4354715b17531a5da2e099ff573b", "ScKit-26b52e300660a2c9"), CategoriesTypeValue)
        graphBuilder.destination(categoriesSettingsDestination)

        val playlistDetailsDestination: FragmentNavigatorDestinationBuilder = FragmentNavigatorDestinationBuilder(navigators[FragmentNavigator::class], StringDecoder.decode("ScKit-c477d1a8900d98f53cb5bd3ed5b360e92f09b89b5499b03cd189a9ea367fabaf", "ScKit-26b52e300660a2c9"), PlaylistDetailsFragment::class)
        // Adding this last destination completes the set that graphBuilder.build turns into the
        // graph below.
        playlistDetailsDestination.argument(playlistArgKey, PlaylistDetailsValue)
        graphBuilder.destination(playlistDetailsDestination)

        // The graph is built only after every destination has been added, and it is passed to setGraph
        // with a null second argument.
        navController.setGraph(graphBuilder.build(), null)
    }

    /**
     * Registration happens here rather than in onCreate, so titles are only updated while the
     * fragment is started.
     */
    override fun onStart() {
        super.onStart()
        val navController = navController
        // This add is paired with the remove in onStop. It runs after super here and before super
        // there, so registration sits inside the super calls.
        navController.addOnDestinationChangedListener(this)
        // currentBackStack is a state holder whose value is the current list of entries, oldest
        // first, so the last element is the entry on top.
        val backQueue = navController.currentBackStack.value
        // Report the destination that is already showing
        if (!backQueue.isEmpty()) {
            // last() would throw on an empty list, which the isEmpty check rules out.
            val entry = backQueue.last()
            // onDestinationChanged only assigns the title, so a call that repeats the same
            // destination and arguments writes the same value again.
            onDestinationChanged(navController, entry.destination, entry.arguments)
        }
    }

    /**
     * Mirrors onStart: unregistering before super.onStop undoes exactly the registration made
     * after super.onStart.
     */
    override fun onStop() {
        // Removing here keeps onDestinationChanged from being called on this fragment after onStop.
        navController.removeOnDestinationChangedListener(this)
        super.onStop()
    }

    /**
     * Works out the title from destination.route and, for one route, from saved state of the
     * previous back stack entry, then stores it in viewModel.title.
     */
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val settingsViewModel = viewModel
        // Falling back to an empty bundle lets the getString call below return null for a missing
        // argument instead of needing a null check on the bundle.
        val args = arguments ?: Bundle(0)
        // Title shown for the current settings route
        settingsViewModel.title.value =
            when (destination.route) {
                // Routes are compared as strings, so a route decoded here with different arguments
                // from its registration in onCreate would fall through to the empty else title.
                StringDecoder.decode("ScKit-691c85dba71f18a35289b4b061b34828", "ScKit-64ea2627f3b49eb3") -> getString(R.string.settings)
                // These two routes share the player options text and differ only in the decoded
                // suffix appended to it.
                StringDecoder.decode("ScKit-91c62321cd1c1d7259a375056fcd8cdaea85763c2eb135cf5eb52b6281d7ce01", "ScKit-64ea2627f3b49eb3") -> getString(R.string.player_options) + StringDecoder.decode("ScKit-4b5075509cc6ab61713095141531ef2e", "ScKit-64ea2627f3b49eb3")
                StringDecoder.decode("ScKit-278a31ae1d0ff3410f6f96ae392e3174c8922a2b7095a77c3dd7de0d2d65010d", "ScKit-64ea2627f3b49eb3") -> getString(R.string.player_options) + StringDecoder.decode("ScKit-9e3ea05c29587e1ba036e4ca3a927f71", "ScKit-64ea2627f3b49eb3")
                StringDecoder.decode("ScKit-8c9cec1ec0c98ce0c01624c79987ff8b7d08be5a0123dc55c4ed1f60b67d2cf2", "ScKit-64ea2627f3b49eb3") -> getString(R.string.auto_frame_rate)
                // This title comes from state written by the screen that navigated here, not from
                // resources. The argument value, which may be null if the caller passed none, is
                // combined with a decoded prefix by KeyBuilder, and the result is looked up in the
                // previous entry's savedStateHandle. If there is no previous entry, or nothing is
                // stored under that key, the safe calls produce null and the title becomes an
                // empty string. A stored value of another type makes the cast throw
                // ClassCastException.
                StringDecoder.decode("ScKit-cfbd59a39259f914f0531f48a3913edd492b31be66f4491aad46d7b4e6216949457ea4941181e1706a756cd9cbc22770", "ScKit-64ea2627f3b49eb3") -> {
                    val argument = args.getString(StringDecoder.decode("ScKit-0c2f399b9c41c4c81d93785e2a3eab52", "ScKit-694ca54ae01740cc"))
                    val stateKey = KeyBuilder.build(StringDecoder.decode("ScKit-8398ccb07dca20339075230b00ab2885151935c506cfeb1721895d0252d649dc", "ScKit-694ca54ae01740cc"), argument)
                    (controller.previousBackStackEntry?.savedStateHandle?.get<Any>(stateKey) as SelectionState<*>?)?.title ?: ""
                }
                // These three routes use decoded literal text as the title instead of a string
                // resource.
                StringDecoder.decode("ScKit-300d95bd4335356bb1dc9642a8db64d0", "ScKit-694ca54ae01740cc") -> StringDecoder.decode("ScKit-b4e8dba388ee84b7730ab433e714b9b935c68f929790e26bac198335895ccb11", "ScKit-694ca54ae01740cc")
                StringDecoder.decode("ScKit-255428373f803adb023286c8848141aa", "ScKit-694ca54ae01740cc") -> StringDecoder.decode("ScKit-849248788d3fce21f6d92c31340808c2", "ScKit-694ca54ae01740cc")
                StringDecoder.decode("ScKit-ec08bc701dc352ee47793c4ff4506a9c", "ScKit-694ca54ae01740cc") -> StringDecoder.decode("ScKit-5d0018718aebcba2ae99177861ee5214", "ScKit-694ca54ae01740cc")
                // Three different routes all show the my_playlist resource as their title.
                StringDecoder.decode("ScKit-197a44e6d61c4803b3cee573faf9928ff9e16a90edad0cbc598cb3abc9f602b4", "ScKit-694ca54ae01740cc") -> getString(R.string.my_playlist)
                StringDecoder.decode("ScKit-386fba84acd467cbd8bccba2cd0ec6f81664387e92f762b4b7c79da98e937f49", "ScKit-694ca54ae01740cc") -> getString(R.string.my_playlist)
                StringDecoder.decode("ScKit-ef06b5e2d074b6ae25107e1f382869b9a5f0aa6a9abcc840b64690ca246a7dc2613e0f182979f36144e5249294ea5cd2", "ScKit-694ca54ae01740cc") -> getString(R.string.my_playlist)
                StringDecoder.decode("ScKit-3a4a94502b714ea0deb816119497ce47", "ScKit-694ca54ae01740cc") -> getString(R.string.history)
                StringDecoder.decode("ScKit-3ac5e8707398046f86007e5167000c17", "ScKit-694ca54ae01740cc") -> getString(R.string.cloud_sync)
                StringDecoder.decode("ScKit-e97d1fd333ad252097fca12d332967d0", "ScKit-0441bb9d14cf5238") -> getString(R.string.nextv_plus)
                else -> ""
            }
    }
}
