/*
 * Holds one Xtream Codes user's account fields and renders them as text. toString alternates a
 * label, obtained at runtime from StringDecryptor.decrypt, with each field value in declaration
 * order, then closes with a parenthesis.
 */
package fr.selleren.domain.xtream.models

import strings.StringDecryptor

/**
 * Every property defaults to null, so an instance can be built from a partial response with the
 * missing fields left null. Only auth is numeric; the rest, including counts and dates, stay
 * strings.
 */
data class XtreamCodesApiUserInfo(
    val username: String? = null,
    val password: String? = null,
    val auth: Int? = null,
    val status: String? = null,
    val exp_date: String? = null,
    val _is_trial: String? = null,
    val active_cons: String? = null,
    val created_at: String? = null,
    val max_connections: String? = null,
    val allowed_output_formats: List<String>? = null
) {
    /**
     * Replaces the data class's generated toString. A null field appears as the text "null",
     * because StringBuilder.append prints it that way.
     */
    override fun toString(): String {
        // Each label is decoded from an encoded string and a key; the first three calls share one
        // key and the later ones another.
        return StringBuilder(StringDecryptor.decrypt("ScKit-1009daa24ee7944eba80e66a03f68bf7deee76066233366f16dc2635de323792edea326bbe886357230dbbdbb1d222a2", "ScKit-494cb26a90cf8f41")).append(username)
            .append(StringDecryptor.decrypt("ScXgo-n544356130h9ch208hc4l6y6e9u7626d", "ScKit-494cb26a90cf8f41")).append(password)
            .append(StringDecryptor.decrypt("ScKit-b24892d152fafb5bee17964601ccfd41", "ScKit-494cb26a90cf8f41")).append(auth)
            .append(StringDecryptor.decrypt("ScKit-90904c0285cdcc0119735bb75a227c0e", "ScKit-3ea792d815a9578f")).append(status)
            .append(StringDecryptor.decrypt("ScKit-67404031dfbf67cee18a3ad35b465a0c", "ScKit-3ea792d815a9578f")).append(exp_date)
            .append(StringDecryptor.decrypt("ScKit-b759b0679c3138eba94943299aa765de", "ScKit-3ea792d815a9578f")).append(_is_trial)
            .append(StringDecryptor.decrypt("ScKit-1c49f45edbb4954bf7d7a7d0f09376ce", "ScKit-3ea792d815a9578f")).append(active_cons)
            .append(StringDecryptor.decrypt("ScKit-e718dc0bf7f2c4f324db80929cbc992d", "ScKit-3ea792d815a9578f")).append(created_at)
            .append(StringDecryptor.decrypt("ScKit-371b3ed5f637d5f4509e520877ca831cc4a7e88369cb8df83416142fb119c11e", "ScKit-3ea792d815a9578f")).append(max_connections)
            .append(StringDecryptor.decrypt("ScKit-8057164a5ae5519ca78f249de7f900b3a268d03e707f6ae9d3548b81e915465b", "ScKit-3ea792d815a9578f")).append(allowed_output_formats)
            .append(')')
            .toString()
    }
}
