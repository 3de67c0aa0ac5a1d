/*
 * Wraps the two parts of an authentication reply, user and server info, both nullable with null
 * defaults, and prints them through a label-and-value toString.
 */
package fr.selleren.domain.xtream.models

import strings.StringDecryptor as ScKitStringDecryptor

data class XtreamCodesApiAuthResponse(
    val user_info: XtreamCodesApiUserInfo? = null,
    val server_info: XtreamCodesApiServerInfo? = null
) {

    // Field labels are decrypted at runtime
    override fun toString(): String {
        // A null part appends "null"; otherwise that part's own toString is nested inline, so the
        // output shape follows those types.
        return StringBuilder(ScKitStringDecryptor.decrypt("ScKit-c19c12bfef7f9a4b93378e21b1574ad9b2f5fb3f96e1b7240ccc055d31e2eb8e8e199e8e0fa3ec769c86d28ff738be6e", "ScKit-3e931237c51887be")).append(user_info)
            .append(ScKitStringDecryptor.decrypt("ScKit-573143c57930272ad6c8666132f24d1d", "ScKit-3e931237c51887be")).append(server_info)
            .append(')').toString()
    }
}
