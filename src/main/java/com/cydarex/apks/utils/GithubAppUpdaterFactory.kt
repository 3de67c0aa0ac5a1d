package com.cydarex.apks.utils

import org.kodein.di.bindings.NoArgBindingDI

/**
 * Resolve app updaters from github
 */
object GithubAppUpdaterFactory: Function1<NoArgBindingDI<Any>,Any?> {
    /**
     * Takes nothing from the container; each call builds a new updater.
     */
    override fun invoke(di: NoArgBindingDI<Any>): Any = GithubAppUpdater()
}
