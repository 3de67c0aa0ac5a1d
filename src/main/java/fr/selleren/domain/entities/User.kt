/*
 * Holds an account's login credentials, active state, expiration, connection limits and allowed
 * output formats.
 */
package fr.selleren.domain.entities

import strings.StringDecryptor as StringDecoder

data class User(
    val userName: String,
    val password: String,
    val isActive: Boolean,
    val expirationDate: Long,
    val maxConnections: Int,
    val activeConnections: Int,
    val allowedOutputFormats: String
) {
    /**
     * Prints only the user name between a prefix and a closing bracket, so the password is left
     * out.
     */
    override fun toString(): String {
        return StringBuilder(StringDecoder.decode("ScKit-c5fe40a7a8c5386066da4f30578257fc", "ScKit-f1fb07f650fece22")).append(userName).append(']').toString()
    }
}
