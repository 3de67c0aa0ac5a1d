/*
 * Logs in to the server described by a ServerUrl with a user name and password, returning the
 * resulting Session.
 */
package com.cydarex.apks.scenes.create_profile

import core.Injector
import fr.selleren.domain.entities.Server
import http.ServerUrl
import model.Credentials
import model.Session
import org.kodein.di.instance
import profiles.ProfileService

suspend fun submitProfile(
    context: ServerUrl,
    user: String,
    pass: String
): Session {
    val profileService by Injector.container.di.instance<ProfileService>()
    return profileService.login(
        Credentials(user, pass),
        Server(context.host, context.port ?: context.protocol.defaultPort, context.protocol, 0, "", 0)
    )
}
