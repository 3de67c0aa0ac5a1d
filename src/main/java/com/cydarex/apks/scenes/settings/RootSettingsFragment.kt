/*
 * Builds the rows of the root settings grid and keeps them current as the account, the playlists
 * and the restart signal change. launchRestartableJobs combines four flows into one list of
 * SettingsItem rows, and each new list is handed to objectAdapter on the main thread. setupGrid
 * connects that adapter to the grid, so the grid must be set up for the rows to appear. Most rows
 * read and write AppSettings directly. Row actions outside this class can reach the fragment's
 * injected instances through the property references in the companion.
 */
package com.cydarex.apks.scenes.settings

import accounts.AccountRepository
import android.os.Build
import androidx.core.hardware.display.DisplayManagerCompat
import androidx.leanback.widget.ItemBridgeAdapter
import com.cydarex.apks.utils.displayName
import com.cydarex.apks.utils.premium.PremiumEntities.AuthorizationStatus
import com.cydarex.apks.utils.premium.PremiumEntities.UserStatus
import com.smartplay.nextv.R
import bindings.FragmentSettingsBinding
import grid.GridSettingsFragment
import grid.OptionValue
import injection.kodein
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import navigation.Destination
import org.kodein.di.instance
import playlists.PlaylistRepository
import gh.AppPreferences as AppSettings
import preferences.DisplayMode
import preferences.StoreProvider
import preferences.StoreType
import strings.StringDecryptor as StringDecoder
import java.util.UUID
import com.cydarex.apks.utils.main
import com.cydarex.apks.utils.itemDiffCallback
import gh.JobScheduler
import kotlinx.coroutines.Dispatchers
import yg.CategoryEntity

class RootSettingsFragment : GridSettingsFragment() {

    /**
     * Must be assigned before it is read, including through the companion's property list; a read
     * before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var job: kotlinx.coroutines.Job

    /**
     * Resolved lazily from the DI container on first access; its storeType decides whether the
     * restore-purchases row appears.
     */
    private val storeProvider: StoreProvider by kodein.di.instance()
    /**
     * mapLatest maps each restartTrigger value and cancels any mapping still running from the
     * previous one; onStart emits null first so that combine has a value from this flow at once.
     */
    private val statusFlow = restartTrigger.mapLatest<UUID, UserStatus?> { null }
            .onStart { emit(null) }
    /**
     * The repository is resolved inside run, so only its flow is kept. The leading null lets the
     * first list be built before any account has been observed.
     */
    private val accountFlow = run {
        val accountRepository: AccountRepository by kodein.di.instance()
        accountRepository.observeAccount()
    }.onStart<accounts.Account?> { emit(null) }
    /**
     * The empty-list start plays the same role as the null in the account flow: combine emits only
     * once every source has emitted at least once.
     */
    private val profilesFlow = run {
        val playlistRepository: PlaylistRepository by kodein.di.instance()
        playlistRepository.observePlaylists()
    }.onStart { emit(emptyList()) }
    val settings: AppSettings by kodein.di.instance()

    /**
     * The safe calls make this a no-op while the view binding is absent.
     */
    override fun onResume() {
        super.onResume()
        binding?.settingsGrid?.requestFocus()
    }

    /**
     * The base class's restartable jobs are started first. The flow built here is collected in the
     * same scope, so it stops when that scope is cancelled.
     */
    override fun launchRestartableJobs(scope: CoroutineScope) {
        super.launchRestartableJobs(scope)

        // distinctUntilChanged drops a playlist list that equals the previous one, so an unchanged
        // list does not rebuild the rows.
        val profilesFlow = profilesFlow.map { playlists -> playlists }.distinctUntilChanged()

        // Every emission from any of the four flows rebuilds the whole row list. The
        // restartTrigger value itself is ignored and only forces a rebuild.
        val data = combine(restartTrigger, statusFlow, accountFlow, profilesFlow) { _, status, account, playlists ->
            val accountHeader = SettingsItem.Header(getString(R.string.my_nextv_account))
            // The signed-in account's row: Enter asks whether to sign out.
            val accountItem = if (account != null) {
                SettingsItem.Button(account.name, onClick = SignOutConfirmAction(this@RootSettingsFragment), id = SettingsId.Account.UserAccount(true))
            } else null
            // takeIf yields null for any store other than StoreType.Google, and listOfNotNull
            // below then leaves the row out.
            val restorePurchases = SettingsItem.Button(getString(R.string.restore_purchases), onClick = { },
                    id = SettingsId.Account.RestorePurchases)
                    .takeIf { storeProvider.storeType == StoreType.Google }
            // A null status gives no row. Otherwise the authorization value, and for NotAuthorized
            // also the store type, decides between a plain button and a route link, and the flag
            // passed to SettingsId.Account.Plus.
            val plusItem = when (status?.authorization) {
                null -> null
                AuthorizationStatus.DeviceAuthorized ->
                    SettingsItem.Button(getString(R.string.nextv_enabled), id = SettingsId.Account.Plus(true))
                AuthorizationStatus.DeviceNotAuthorized ->
                    SettingsItem.Button(getString(R.string.nextv_plus), onClick = { },
                            id = SettingsId.Account.Plus(false))
                AuthorizationStatus.NotAuthorized -> {
                    val provider: StoreProvider by kodein.di.instance()
                    when (provider.storeType) {
                        StoreType.Other, StoreType.Test ->
                            SettingsItem.Button(getString(R.string.nextv_plus), onClick = { },
                                    id = SettingsId.Account.Plus(true))
                        StoreType.Google ->
                            SettingsItem.Link(getString(R.string.nextv_plus),
                                    SettingsItem.Target.Route(StringDecoder.decode("ScKit-a265e00531da39e56d71aa1690e63c83",
                                            "ScKit-4d59f08950913650")),
                                    id = SettingsId.Account.Plus(false))
                    }
                }
            }
            // Built but not added to the list
            SettingsItem.Link(getString(R.string.cloud_sync),
                    SettingsItem.Target.Route(StringDecoder.decode("ScKit-cfb1ce0c127e63c89ed1f0bba5e33d1f",
                            "ScKit-4d59f08950913650")))
            // Heads the block made of the playlist links, the refresh button and the add link.
            val playlistsHeader = SettingsItem.Header(StringDecoder.decode("ScKit-002d69f1ec2acfdff385a60f9a0d08c6",
                    "ScKit-b55219976fbac495"))
            // One link per playlist, in the repository's order. The route is a fixed prefix with
            // the playlist id appended, so a playlist with id 7 gets the prefix followed by "7".
            val playlistItems = playlists.map { playlist ->
                SettingsItem.Link(playlist.displayName(),
                        SettingsItem.Target.Route(StringDecoder.decode("ScKit-d36b06f2cc6cf5c7477f5eb3b3b9c7a0",
                                "ScKit-b55219976fbac495") + playlist.id),
                        id = SettingsId.Playlists.Item(playlist),
                        selected = playlist.selected)
            }
            // The click uses the playlists captured in this emission, so it refreshes the list as
            // it was when the rows were built.
            val refreshPlaylists = SettingsItem.Button(getString(R.string.refresh_all_playlists), onClick = { refreshAllPlaylists(playlists) })
            val addPlaylist = SettingsItem.Link(getString(R.string.add_a_playlist),
                    SettingsItem.Target.Screen(Destination.AddPlaylist),
                    id = SettingsId.Playlists.Add)
            val historyHeader = SettingsItem.Header(getString(R.string.history))
            val history = SettingsItem.Link(getString(R.string.history),
                    SettingsItem.Target.Route(StringDecoder.decode("ScKit-233cc6a490ce31a483710b3a9bf212b5",
                            "ScKit-773f3451c8b141e1")))
            val interfaceHeader = SettingsItem.Header(getString(R.string.interface_options))
            val home = SettingsItem.Link(getString(R.string.home),
                    SettingsItem.Target.Route(StringDecoder.decode("ScKit-bbad2333111695b6490ff6ebbcfb715f",
                            "ScKit-773f3451c8b141e1")),
                    id = SettingsId.Interface.Home)
            val liveTv = SettingsItem.Link(getString(R.string.live_tv),
                    SettingsItem.Target.Route(StringDecoder.decode("ScKit-1ff691dfa4d0eb059f22f94eb287c2e8",
                            "ScKit-f79e14cca110b5c8")),
                    id = SettingsId.Interface.LiveTv)
            val vod = SettingsItem.Link(getString(R.string.vod),
                    SettingsItem.Target.Route(StringDecoder.decode("ScKit-32cd48bfd40834ec7afce7ccf0eb6ce9",
                            "ScKit-f79e14cca110b5c8")))
            val playerHeader = SettingsItem.Header(getString(R.string.player_options))
            val playerLiveTv = SettingsItem.Link(getString(R.string.live_tv),
                    SettingsItem.Target.Route(StringDecoder.decode("ScKit-df86a280f81131fde99ae0981eeb0976f334fb231ded8323cdd644c5002d5fd9",
                            "ScKit-f79e14cca110b5c8")),
                    id = SettingsId.Player.LiveTv)
            val playerVod = SettingsItem.Link(getString(R.string.vod),
                    SettingsItem.Target.Route(StringDecoder.decode("ScKit-c6f8cd3d931351c44152ec7a633a1eb1680e2ff6facb47c189e11f9413255e22",
                            "ScKit-360d6d45cdb994be")),
                    id = SettingsId.Player.Vod)
            val miscHeader = SettingsItem.Header(getString(R.string.misc))
            // The options are every MiscOption constant in declaration order, labelled by
            // toString; picking one writes it straight to settings.
            val miscChoice = SettingsItem.Choice(
                    StringDecoder.decode("ScKit-ea383e8c1ed7b64b04dd12c9aa63dd48", "ScKit-360d6d45cdb994be"),
                    AppSettings.MiscOption.values().toList(),
                    settings.miscOption,
                    { option -> option.toString() },
                    { option -> settings.miscOption = option })
            val exitMode = SettingsItem.Choice(
                    getString(R.string.exit_mode),
                    AppSettings.ExitMode.values().toList(),
                    settings.exitMode,
                    { mode -> mode.toString() },
                    { mode -> settings.exitMode = mode })
            // The stored flag is the inverse of what the row shows: checked means featureDisabled
            // is false, and switching the row on stores false.
            val featureToggle = SettingsItem.Toggle(
                    title = StringDecoder.decode("ScKit-30bac9a5c64bfeb7f8e8961ffba659a4", "ScKit-38a448c230125e2e"),
                    checked = !settings.featureDisabled,
                    onToggle = { checked -> settings.featureDisabled = !checked })
            // The first option wraps null and is shown with an empty label through orEmpty;
            // picking it stores null. The current value is wrapped the same way as the options so
            // it can be matched against them.
            val stringChoice = SettingsItem.Choice(
                    StringDecoder.decode("ScKit-7c8074a7a9b678d242a357bdab10b0ea", "ScKit-fd96857f88932d34"),
                    listOf(OptionValue<String>(null), *listOf(
                            StringDecoder.decode("ScKit-ff43467266934108bb19d5750abce763", "ScKit-38a448c230125e2e"),
                            StringDecoder.decode("ScKit-637e8fff08066de44cdc08ed0ca0affe", "ScKit-38a448c230125e2e"),
                            StringDecoder.decode("ScKit-190c07b9256b6bcea7b26f7a76540368", "ScKit-38a448c230125e2e"),
                            StringDecoder.decode("ScKit-56be696eec1f38e007f6bb3cce55fbcd", "ScKit-fd96857f88932d34"),
                            StringDecoder.decode("ScKit-471f7f74384f98faa670a04938eb38c7", "ScKit-fd96857f88932d34"),
                            StringDecoder.decode("ScKit-b2f3c0e4abaec533be0f2e829198a4c6", "ScKit-fd96857f88932d34")
                    ).map { OptionValue(it) }.toTypedArray()),
                    OptionValue(settings.stringOption),
                    { option -> option.value.orEmpty() },
                    { option -> settings.stringOption = option.value })
            val fillHost = SettingsItem.Toggle(
                    title = getString(R.string.fill_host),
                    checked = settings.fillHost,
                    onToggle = { checked -> settings.fillHost = checked })
            // Wrapped in OptionValue to match the options built below.
            val selectedDisplayMode = OptionValue(settings.displayMode)
            // On API 23 and above, every supported mode of every display becomes an option; below
            // that the list of modes is empty. A null option is always appended, so one display
            // with two modes gives three options, and an older device gives only the null one.
            val displayModes = DisplayManagerCompat.getInstance(requireContext()).displays
                    .flatMap { display ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) display.supportedModes.toList() else emptyList()
                    }
                    .mapNotNull { mode ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            DisplayMode(mode.refreshRate, mode.modeId, mode.physicalWidth, mode.physicalHeight)
                        } else {
                            null
                        }
                    }
                    .plus(listOf<DisplayMode?>(null))
                    .map { OptionValue(it) }
            // Picking the null option stores null as the display mode; its label is empty.
            val displayChoice = SettingsItem.Choice(
                    StringDecoder.decode("ScKit-2517700f53d8309754b9018a92c65608", "ScKit-a15c09bf965b5a76"),
                    displayModes,
                    selectedDisplayMode,
                    { option -> option.value?.toString().orEmpty() },
                    { option -> settings.displayMode = option.value })

            // The order here is the order in the grid. The account, restore-purchases and plus
            // rows may be null and are dropped, and the playlist links are spread in between the
            // playlists header and the refresh button.
            listOfNotNull(
                    accountHeader,
                    accountItem,
                    restorePurchases,
                    plusItem,
                    playlistsHeader,
                    *playlistItems.toTypedArray(),
                    refreshPlaylists,
                    addPlaylist,
                    historyHeader,
                    history,
                    interfaceHeader,
                    home,
                    liveTv,
                    vod,
                    playerHeader,
                    playerLiveTv,
                    playerVod,
                    miscHeader,
                    miscChoice,
                    exitMode,
                    featureToggle,
                    stringChoice,
                    fillHost,
                    displayChoice
            )
        }

        // The list is built on the IO dispatcher, but main switches to the main thread before
        // setItems. itemDiffCallback lets the adapter update only the rows that changed.
        scope.launch(Dispatchers.IO) {
            data.collect { items -> main { objectAdapter.setItems(items, itemDiffCallback) } }
        }
    }

    /**
     * Without this name, the function's JVM signature would clash with the getter generated for
     * the settings property.
     */
    @JvmName("settingsOf")
    fun getSettings(): AppSettings = settings

    /** Downloads every playlist again, now. */
    private fun refreshAllPlaylists(playlists: List<CategoryEntity>) {
        // Dispatches one InitialSync request per playlist, in list order; an empty list dispatches
        // nothing.
        val scheduler: JobScheduler by kodein.di.instance()
        playlists.forEach { scheduler.dispatchEvent(JobScheduler.JobRequestKind.InitialSync(it), false) }
    }

    /**
     * The grid shows objectAdapter through ItemBridgeAdapter, so every list set in
     * launchRestartableJobs reaches it. The selection listener does nothing.
     */
    override fun setupGrid(view: FragmentSettingsBinding) {
        view.apply {
            settingsGrid.adapter = ItemBridgeAdapter(objectAdapter)
            settingsGrid.setOnChildSelectedListener { _, _, _, _ -> }
        }
    }

    /** The login controller, which the sign-out dialog looks up by this property. */
    private val cloudLogin: cloud.CloudLoginController by kodein.di.instance()

    /**
     * The array holds property references, not values. Reading one against an instance runs that
     * property's getter, so the delegated ones resolve their instance from DI at that moment, and
     * job throws if it has not been assigned yet.
     */
    companion object {
        /** The fragment's delegated properties, by which its row actions look instances up. */
        val properties: Array<kotlin.reflect.KProperty<Any?>> = arrayOf(
            RootSettingsFragment::storeProvider, RootSettingsFragment::settings, RootSettingsFragment::job, RootSettingsFragment::cloudLogin,
        )
    }
}
