/*
 * Writes a fixed timestamp to the live sync time, then asks navigation to open the LiveTv
 * destination, refreshes the view model scoped to that destination's back-stack entry, and finally
 * goes back. The store comes from the application-wide container through a delegate keyed by the
 * companion's property reference. Navigation and refresh failures are logged or ignored, so goBack
 * is still attempted unless the lookup or emit throws first.
 */
package com.cydarex.apks.scenes.live_tv.fragments

import androidx.fragment.app.createViewModelLazy
import app.AppHolder
import com.cydarex.apks.scenes.live_tv.LiveTvViewModel
import datetime.Timestamp
import logging.AppLogger
import lookup.DiLookup
import strings.StringDecryptor
import org.kodein.type.TypeToken
import org.kodein.type.typeToken
import refs.PropertyRefs
import routes.BackStackEntryProducer
import x6.FragmentActions as Destination
import routes.ExtrasProducer
import routes.FactoryProducer
import routes.PathAnnotation
import routes.StoreProducer
import store.SyncTimeStore
import timeutil.InstantParser
import util.CommonUtils

class StampLiveSyncTimeAndGoBack(private val fragment: GroupDetailsFragment) {
    companion object {
        /**
         * A single reference to a property of GroupDetailsFragment, used as the delegate key when
         * the store instance is provided.
         */
        val properties = arrayOf(
            PropertyRefs.propertyRef(GroupDetailsFragment::class.java, StringDecryptor.decrypt("ScKit-faad0c8b830e3cac37020f732ed4d791", "ScKit-71864ed2d40d0967"), StringDecryptor.decrypt("ScKit-7c6cd68bdac6c5a05668c7927987c19b", "ScKit-71864ed2d40d0967"), 0)
        )
    }

    /**
     * Calls tryEmit on liveSyncTime with a fixed instant, then tries to open LiveTv and refresh its view
     * model before going back.
     */
    suspend fun run(): Any? {
        val container = AppHolder.di
        val token = typeToken(SyncTimeStoreTypeReference().superType) as TypeToken<SyncTimeStore>
        val store = DiLookup.instance(container, token, null)
            .provideDelegate(null, properties[0]).value as SyncTimeStore
        // The result of tryEmit is not checked here.
        store.liveSyncTime().tryEmit(Timestamp(InstantParser.parse(StringDecryptor.decrypt("ScKit-e56d4b079dace7642b66748752f38c1dcdeb3f78d9e51a50a65ba9b8923260b7", "ScKit-71864ed2d40d0967"))))
        try {
            val navController = CommonUtils.navController(fragment)
            try {
                // The route is the path of the first annotation on the LiveTv class. If that
                // annotation is missing or is not a PathAnnotation, the cast throws and the inner
                // catch logs the error.
                navController.navigateTo((Destination.LiveTv::class.annotations.firstOrNull() as PathAnnotation).path)
            } catch (error: Throwable) {
                AppLogger.error(
                    message = StringDecryptor.decrypt("ScKit-1d221bdee7228097c16eb964af24e87a8ab9482dc8f5de836eff6139105e7322", "ScKit-71864ed2d40d0967"),
                    throwable = error
                )
            }
            // The path is read again outside the inner try, so a failure here goes to the outer
            // catch and skips the refresh.
            val path = (Destination.LiveTv::class.annotations.firstOrNull() as PathAnnotation).path
            // The entry is looked up lazily, when the view model's store, extras or factory is
            // first needed.
            val backStackEntry = lazy(BackStackEntryProducer(fragment, path))
            // With the LiveTv back-stack entry as owner, this returns the view model held by that
            // entry, not one owned by this fragment.
            val viewModel = fragment.createViewModelLazy(
                LiveTvViewModel::class,
                StoreProducer(backStackEntry),
                ExtrasProducer(backStackEntry),
                FactoryProducer(backStackEntry)
            ).value as LiveTvViewModel
            viewModel.refresh()
        } catch (cause: Throwable) {
            // Failures are ignored; the fragment still navigates back below.
        }
        // This runs after any failure inside the try. It fetches the nav controller again, and run
        // returns its result.
        return CommonUtils.navController(fragment).goBack()
    }
}
