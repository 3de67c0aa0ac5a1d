package com.cydarex.apks.scenes.tabs

import androidx.navigation.fragment.findNavController
import bh.AuthRepository
import com.cydarex.apks.utils.main
import w7.HomeUiState
import w7.LoginStatus
import x6.FragmentActions
import x6.NavigationHelper
import x6.SnackbarAction
import zg.inject

/**
 * With no current user, marks the UI state as logged out and opens the auth screen.
 * Otherwise opens the home screen.
 */
suspend fun HomeFragment.signOutOrNavigateToAuth(signOut: HomeUiState) {
    val authRepository: AuthRepository by inject()
    val user = authRepository.currentUser()
    if (user == null) {
        // The logged-out status is set before navigating, and copy keeps every other field of
        // signOut, including its menu.
        viewModel.uiState.value = signOut.copy(
            status = LoginStatus(false),
            menu = signOut.menu
        )
        // Both branches navigate without a snackbar, and the navigation runs inside main rather
        // than directly in the calling coroutine.
        main {
            NavigationHelper.navigate(findNavController(), FragmentActions.Auth, SnackbarAction.None)
        }
    } else
        main {
            NavigationHelper.navigate(findNavController(), FragmentActions.Home, SnackbarAction.None)
        }
}
