/*
 * Switches ProfileStore away from a remote profile to the first local profile from
 * CategoryRepository, or to none, and dismisses the dialog in every case.
 */
package com.cydarex.apks.scenes.settings

import androidx.appcompat.app.AlertDialog
import ah.CategoryRepository
import di.AppHolder
import org.kodein.di.instance
import model.ProfileType
import session.ProfileStore

internal class SignOutLoader(
    private val dialog: AlertDialog
){

    suspend operator fun invoke() {
        val profileStore: ProfileStore by AppHolder.kodein.di.instance()
        val currentProfile = profileStore.current.value
        // A null current profile also takes this early exit, since its null type is not
        // ProfileType.Remote.
        if (currentProfile?.type !is ProfileType.Remote) {
            dialog.dismiss()
            return
        }
        val repository: CategoryRepository by AppHolder.kodein.di.instance()
        val profiles = repository.getAll()
        // Switch to the first local profile, or none if there is no such profile
        profileStore.current.value = profiles.firstOrNull { profile -> profile.type is ProfileType.Local }

        dialog.dismiss()
    }

}
