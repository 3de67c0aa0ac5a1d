/*
 * Groups the premium-status value types: a UserStatus pairs an AuthorizationStatus with a list of
 * Purchase records, each holding an id and an Instant.
 */
package com.cydarex.apks.utils.premium

import java.time.Instant
import strings.StringDecryptor as StringDecoder

object PremiumEntities {
  data class Purchase(
    val id: String,
    val date: Instant,
  ) {
    /**
     * Replaces the generated data-class text by putting id and date after two strings from
     * StringDecoder.decode, which share one key, and ending with ')'.
     */
    override fun toString(): String =
      StringBuilder(StringDecoder.decode("ScKit-4d2276d65d3e74d364e82163dd0fd1f5", "ScKit-2ff593e84dec191b")).append(id)
        .append(StringDecoder.decode("ScKit-2d7f5d0a38048892b481bba5d166a872", "ScKit-2ff593e84dec191b")).append(date).append(')').toString()
  }

  data class UserStatus(
    val authorization: AuthorizationStatus,
    val purchases: List<Purchase>,
  ) {
    /**
     * Follows the pattern of Purchase.toString, and purchases is appended through List.toString,
     * so each Purchase shows in its own form.
     */
    override fun toString(): String =
      StringBuilder(StringDecoder.decode("ScKit-fa6b1bf9988ac50f03be44885187a7e3a1a5796b03f18be9a7141aae2a1214c1", "ScKit-cef767d48e502cab")).append(authorization)
        .append(StringDecoder.decode("ScKit-9b88132b8d1574d565025ac09201d3fb", "ScKit-cef767d48e502cab")).append(purchases).append(')').toString()
  }

  /** Whether this device may use NexTV Plus. */
  enum class AuthorizationStatus { DeviceAuthorized, DeviceNotAuthorized, NotAuthorized }
}
