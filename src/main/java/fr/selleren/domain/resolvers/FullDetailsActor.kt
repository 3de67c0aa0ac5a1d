/*
 * Holds an actor's detailed record, with every field nullable except the id required by
 * Identifiable.
 */
package fr.selleren.domain.resolvers

import models.Identifiable

data class FullDetailsActor(
    val also_known_as: List<String>?,
    val biography: String?,
    val birthday: String?,
    val deathday: String?,
    override val id: Long,
    val name: String?,
    val place_of_birth: String?,
    val profile_path: String?,
) : Identifiable
