/*
 * Models the rows of the root settings list: every row has a title, and each kind carries what
 * acting on it needs. Buttons, choices and toggles hold callbacks, and links hold a Target, which
 * is either a settings-graph route string or an app Destination. Buttons and links may also carry
 * a SettingsId naming what the row stands for. SettingsId groups its values by section: account,
 * playlists, interface and player.
 */
package com.cydarex.apks.scenes.settings

import navigation.Destination
import yg.CategoryEntity

/** A row of the root settings list. */
sealed interface SettingsItem {
    val title: String

    data class Header(override val title: String) : SettingsItem

    /**
     * With the defaults, a button does nothing when clicked and stands for no SettingsId.
     */
    data class Button(override val title: String, val onClick: () -> Unit = {}, val id: SettingsId? = null) : SettingsItem

    /**
     * selected defaults to false, so a link is unselected unless the caller says otherwise.
     */
    data class Link(override val title: String, val target: Target, val id: SettingsId? = null, val selected: Boolean = false) : SettingsItem

    /**
     * label turns each option into its shown text; nothing here checks that selected is one of
     * options.
     */
    data class Choice<T>(
        override val title: String,
        val options: List<T>,
        val selected: T,
        val label: (T) -> String,
        val onSelect: (T) -> Unit,
    ) : SettingsItem

    /**
     * As with the other rows holding lambdas, equality compares the lambda instances, so two
     * otherwise equal toggles built with separate lambdas are unequal.
     */
    data class Toggle(override val title: String, val checked: Boolean, val onToggle: (Boolean) -> Unit) : SettingsItem

    /** Where a link leads: a route of the settings graph, or a screen of the app. */
    sealed interface Target {
        data class Route(val route: String) : Target
        data class Screen(val destination: Destination) : Target
    }
}

/** What a root settings row stands for. */
sealed interface SettingsId {
    sealed interface Account : SettingsId {
        data class UserAccount(val connected: Boolean) : Account
        data object RestorePurchases : Account
        data class Plus(val enabled: Boolean) : Account
    }

    sealed interface Playlists : SettingsId {
        data class Item(val playlist: CategoryEntity) : Playlists
        data object Add : Playlists
    }

    sealed interface Interface : SettingsId {
        data object Home : Interface
        data object LiveTv : Interface
    }

    sealed interface Player : SettingsId {
        data object LiveTv : Player
        data object Vod : Player
    }
}
