/*
 * Sets up process-wide services at launch: the app component and density, a Coil image loader, and
 * the lazy Kodein container that every later `Injector.di.di.instance()` lookup reads from.
 * Session start is launched once on the main dispatcher. Three coroutines start each time the
 * process reaches RESUMED and are cancelled when it leaves that state. One restores the selected
 * item, one stores each later change of it, and one follows the current account, switches the
 * session and re-syncs whenever a remote path emits. `Injector.di` is assigned before any launch,
 * so every lookup inside them finds the container.
 */
package com.cydarex.apks

import account.AccountRepository
import android.app.Application
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import bootstrap.ComponentFactory
import coil.Coil
import com.cydarex.apks.utils.utilsModule
import com.revenuecat.purchases.Purchases
import common.AppPreferences
import common.Logger
import common.PreferenceKey
import component.AppComponent
import fr.selleren.domain.resolvers.SyncResolver
import injection.DiInitializer
import injection.Injector
import injection.baseModule
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.datetime.Instant
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import platform.PlatformBindings
import strings.StringDecryptor
import remote.PathObserver
import repository.ItemRepository
import session.SessionManager
import shared.sharedModule
import startup.StartupTasks
import state.AppScope
import state.AppState
import state.AppStateImpl
import androidx.compose.ui.unit.Density
import coil.decode.BitmapFactoryDecoder

class NexTvApplication : Application() {

    // Set to a new random UUID each time a sync has finished
    val sessionId = MutableStateFlow<UUID?>(null)
    val stateFlow = MutableStateFlow<Any?>(null)

    // Set to a new random UUID each time a playlist sync has finished
    val syncSignal = MutableStateFlow<UUID?>(null)

    override fun onCreate() {
        super.onCreate()

        // Both companion `lateinit` fields are assigned here, so reading them before `onCreate`
        // throws `UninitializedPropertyAccessException`.
        appComponent = ComponentFactory.create(this)
        density = Density(this)

        // Allow hardware bitmaps and register an extra decoder
        val imageLoader = Coil.imageLoader(this).newBuilder()
            .allowHardware(true)
            .components {
                add(BitmapFactoryDecoder.Factory())
            }
            .build()
        // Replaces Coil's singleton loader, so later `Coil.imageLoader` calls return this
        // configured builder's result.
        Coil.setImageLoader(imageLoader)

        // `DI.lazy` runs the init block only on first retrieval. With `allowSilentOverride =
        // false`, a second binding of the same type from the imported modules makes Kodein throw
        // instead of replacing it.
        Injector.di = DI.lazy(allowSilentOverride = false, init = DiInitializer {
            // A singleton, so the restore, store and sync coroutines below all share one
            // `selectedItem` and the same synced-at flows.
            bind<AppState>() with singleton { AppStateImpl() }

            import(
                DI.Module(
                    name = StringDecryptor.decrypt(
                        "ScKit-47c25fcf3f9cb0955afe0bef92a961fc9d1ae1617edf4f956c85daed5bc26b6d",
                        "ScKit-a086e387743165be"
                    ),
                    init = PlatformBindings(this@NexTvApplication)
                )
            )
            import(baseModule)
            import(sharedModule)
            import(utilsModule)
        })

        Purchases.debugLogsEnabled = false

        // The `by` delegate resolves on first access, which is the `start()` call inside the
        // coroutine, not this line.
        val sessionManager: SessionManager by Injector.di.di.instance()
        // Called synchronously, so it finishes before the main-dispatcher coroutine below gets to
        // run `start()`.
        StartupTasks.getInstance().initialize()
        AppScope.launch(Dispatchers.Main) {
            try {
                sessionManager.start()
            } catch (e: Throwable) {
                // The failure is only logged and not rethrown, so the lifecycle work below still
                // runs.
                Logger.error(
                    message = StringDecryptor.decrypt(
                        "ScKit-13f72cc57f6f8eea364bd8c778e3168c664a601768bf3322223be925759d0d2c",
                        "ScKit-749837a61578374b"
                    ),
                    throwable = e
                )
            }
        }

        // Runs while the process is in the foreground (resumed)
        AppScope.launch {
            // The block starts on each RESUMED and its child launches are cancelled when the
            // process drops below it, so the selection is restored again on every resume.
            ProcessLifecycleOwner.get().repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Restore the stored selection, falling back to an item of the list
                val restore = launch(Dispatchers.Default) {
                    val preferences: AppPreferences by Injector.di.di.instance()
                    val selectedId = preferences.selectedItemId
                    val repository: ItemRepository by Injector.di.di.instance()
                    val items = repository.getItems()
                    // Example: stored id 7 with item ids [3, 7, 9] gives item 7. A missing or
                    // unknown stored id gives 9, the last item. An empty list gives null.
                    val item = items.find { it.id == selectedId } ?: items.lastOrNull()
                    val appState: AppState by Injector.di.di.instance()
                    appState.selectedItem.value = item
                }

                // Store every change of the selection
                launch(Dispatchers.Default) {
                    val preferences: AppPreferences by Injector.di.di.instance()
                    val appState: AppState by Injector.di.di.instance()
                    // Waits for the restore to read the stored id first. The StateFlow then
                    // hands over its current value, so the restored value is written back too. A
                    // null item stores a null id.
                    restore.join()
                    // `collectLatest` cancels the previous body on a new item. The body has no
                    // suspension point, so each write completes.
                    appState.selectedItem.collectLatest { item ->
                        val prefs = preferences
                        val id = item?.id
                        prefs.selectedItemId = id
                        // Writes the id to both the preference property and the backend store
                        // under `SELECTED_ITEM_ID`.
                        prefs.store.backend.put(String::class.java, PreferenceKey.SELECTED_ITEM_ID, id)
                    }
                }

                // Follow the current account and sync whenever its remote path signals a change
                launch(Dispatchers.IO) {
                    val accountRepository: AccountRepository by Injector.di.di.instance()
                    val sessionManager: SessionManager by Injector.di.di.instance()
                    // `distinctUntilChangedBy` drops emissions that keep the same id.
                    // `collectLatest` cancels the previous account's path observation when the id
                    // changes.
                    accountRepository.observeAccount()
                        .distinctUntilChangedBy { it?.id }
                        .collectLatest { account ->
                            try {
                                // Receives null when there is no account. A failure is logged and
                                // the block goes on to the checks below.
                                sessionManager.switchAccount(account?.id)
                            } catch (e: Throwable) {
                                Logger.error(
                                    StringDecryptor.decrypt(
                                        "ScKit-2a42d6311bb1dcfba4111aeace40d2d2",
                                        "ScKit-40d1afd524e334b4"
                                    ),
                                    throwable = e
                                )
                            }
                            val prefix = StringDecryptor.decrypt(
                                "ScKit-597170c3782cb93e0d4e656194a3553b",
                                "ScKit-40d1afd524e334b4"
                            )
                            Logger.debug(
                                StringDecryptor.decrypt(
                                    "ScKit-3704f1f081d63c245567e7ffcc534bc9",
                                    "ScKit-40d1afd524e334b4"
                                ),
                                "$prefix${account?.id}"
                            )
                            // With no account, the session has already been switched to null, and
                            // no sync or path observation starts.
                            if (account == null) return@collectLatest

                            val syncResolver: SyncResolver by Injector.di.di.instance()
                            // `canSync` returns a `Result`, so both a failure and `false` skip
                            // syncing for this account.
                            if (!syncResolver.canSync().getOrDefault(false)) return@collectLatest

                            // The value read from `Settings.Secure` becomes the last segment of
                            // the observed path.
                            val androidId = Settings.Secure.getString(
                                contentResolver,
                                StringDecryptor.decrypt(
                                    "ScKit-f3018686631a44742b524bbb172ddd41",
                                    "ScKit-40d1afd524e334b4"
                                )
                            )
                            val pathPrefix = StringDecryptor.decrypt(
                                "ScKit-ab25ca48e0316d415943604873bd5905",
                                "ScKit-40d1afd524e334b4"
                            )
                            // The path is the decrypted prefix, the account id, a slash and that
                            // value. `onStart { emit("") }` runs one sync right away, before any
                            // remote change. A new emission cancels a sync still in progress.
                            PathObserver().observe("$pathPrefix${account.id}/$androidId")
                                .onStart { emit("") }
                                .collectLatest {
                                    Logger.info(
                                        StringDecryptor.decrypt(
                                            "ScKit-99017b10fa7482ba36927d988f760111ba43fe9bc87ebbdabccb1b771c8347eb",
                                            "ScKit-13f73caab6904c9e"
                                        )
                                    )
                                    syncResolver.sync()
                                    // A fresh random UUID is a new value on each sync. An equal
                                    // value would not be re-emitted by the `StateFlow`, so
                                    // collectors see every completed sync.
                                    sessionId.value = UUID.randomUUID()
                                    val appState: AppState by Injector.di.di.instance()
                                    val syncedAt = StringDecryptor.decrypt(
                                        "ScKit-11ec7bea00962be271803bac3e1822471b24b45a08cf056f9879bedef07795b2",
                                        "ScKit-13f73caab6904c9e"
                                    )
                                    // All three flows get the instant parsed from the same
                                    // decrypted constant. `tryEmit` does not suspend, and its
                                    // result is ignored.
                                    appState.liveSyncedAt.tryEmit(Instant.parse(syncedAt))
                                    appState.moviesSyncedAt.tryEmit(Instant.parse(syncedAt))
                                    appState.seriesSyncedAt.tryEmit(Instant.parse(syncedAt))
                                }
                        }
                }
            }
        }
    }

    companion object {
        /**
         * Assigned at the start of `onCreate`, so code running after that can read it.
         */
        lateinit var appComponent: AppComponent

        /**
         * Built from this `Application` in `onCreate`, so it is available to code running after
         * that.
         */
        lateinit var density: Density
    }
}
