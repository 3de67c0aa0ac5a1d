package com.cydarex.apks.scenes.settings

import fr.selleren.domain.entities.Server
import fr.selleren.domain.resolvers.CategoriesResolver
import fr.selleren.domain.entities.User
import network.ServerUrl
import yg.AccountInfo
import yg.Category
import yg.CategoryEntity

// The edits of the settings screens, under the names they make them by.

fun CategoryEntity.copy(playlistSource: AccountInfo) = copy(account = playlistSource)

fun User.copy(username: String) = copy(userName = username)

fun Server.copy(name: String) = copy(host = name)

fun Server.copy(url: ServerUrl) = copy(protocol = url.protocol, host = url.host, port = url.port ?: port)

/** The categories of a kind, as the live categories screen asks for them. */
suspend fun CategoriesResolver.collectGroups(contentType: Category.CategoryKey, playlist: CategoryEntity, ignoreDisabled: Boolean) =
    collectGroups(contentType, playlist, ignoreDisabled)

/** Whether auto frame rate is on, as the player settings read it. */
val Boolean.enabled: Boolean get() = this

/** A category that the user hid is a "selected" one in the category settings. */
fun Category.copy(selected: Boolean) = copy(hidden = selected, isSelected = !selected)
