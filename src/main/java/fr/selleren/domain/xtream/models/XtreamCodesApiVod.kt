/*
 * Holds one catalogue record as an immutable data class whose fields are all nullable, and gives
 * it a custom text form. Every field except tmdb_id defaults to null, so callers can leave any of
 * them out, but tmdb_id must be passed explicitly, even if only as null. The text form alternates
 * decoded string pieces with each field's value in declaration order and ends with a closing
 * parenthesis.
 */
package fr.selleren.domain.xtream.models

import strings.StringDecryptor as StringDecoder

/**
 * Being a data class, equals, hashCode, copy and componentN are generated from all eighteen
 * constructor properties, so two records with the same values compare equal.
 */
data class XtreamCodesApiVod(
    val num: Int? = null,
    val name: String? = null,
    val plot: String? = null,
    val genre: String? = null,
    val stream_type: String? = null,
    val stream_id: Int? = null,
    val stream_icon: String? = null,
    val rating: String? = null,
    val rating_5based: String? = null,
    val backdrop: String? = null,
    val added: Long? = null,
    val category_id: Int? = null,
    val container_extension: String? = null,
    val custom_sid: String? = null,
    val direct_source: String? = null,
    val episode_run_time: Int? = null,
    val youtube_trailer: String? = null,
    val tmdb_id: String?
) {
    /**
     * Replaces the generated toString, and uses a single StringBuilder chain rather than string
     * templates.
     */
    override fun toString(): String {
        // Each decoded piece is appended directly before one field, so the chain's order must
        // match the field order or pieces and values would no longer line up. Every decode call
        // passes the same second argument. A null field goes through StringBuilder.append(Any?)
        // and appears as the text null.
        val builder = StringBuilder(StringDecoder.decode("ScKit-0fce12a3fa89d6e88fde4a12378c2c92c13795947874aa896df9c8a0930d6270",
            "ScKit-c3ab70a54d99f5f0")).append(num)
            .append(StringDecoder.decode("ScKit-26dc183aa6abf681d13854d156a65912",
                "ScKit-c3ab70a54d99f5f0")).append(name)
            .append(StringDecoder.decode("ScKit-a623df9c5877c87553d1184dd2dd2d34",
                "ScKit-c3ab70a54d99f5f0")).append(plot)
            .append(StringDecoder.decode("ScKit-3b62d8e99bec63c5d06bab9f4ed9b086",
                "ScKit-c3ab70a54d99f5f0")).append(genre)
            .append(StringDecoder.decode("ScKit-1e8535ec349ae95ded6a0dd180f8e7e7",
                "ScKit-c3ab70a54d99f5f0")).append(stream_type)
            .append(StringDecoder.decode("ScKit-1cef3b1deaad508e4b7a1038b1478a30",
                "ScKit-c3ab70a54d99f5f0")).append(stream_id)
            .append(StringDecoder.decode("ScKit-00e3c406b252118b372c5c70c77f6eda",
                "ScKit-c3ab70a54d99f5f0")).append(stream_icon)
            .append(StringDecoder.decode("ScKit-02e6abc9db0ee6c9048868685616060e",
                "ScKit-c3ab70a54d99f5f0")).append(rating)
            .append(StringDecoder.decode("ScKit-c3d6daa5ca0d257c8ac0a76479803a40ee557c95bed9a219064727ab88e21e20",
                "ScKit-c3ab70a54d99f5f0")).append(rating_5based)
            .append(StringDecoder.decode("ScKit-e964f109c659939c5496ee403f77a004",
                "ScKit-c3ab70a54d99f5f0")).append(backdrop)
            .append(StringDecoder.decode("ScKit-3c5a28f82f798b0a4e105fe8556bb466",
                "ScKit-c3ab70a54d99f5f0")).append(added)
            .append(StringDecoder.decode("ScKit-b201b38a6d506b6646bdd6ee7803b9e6",
                "ScKit-c3ab70a54d99f5f0")).append(category_id)
            .append(StringDecoder.decode("ScKit-f88be958d4a88613db3e0d3e0e03be376e97d9da3e5521761f5087c84211eace",
                "ScKit-c3ab70a54d99f5f0")).append(container_extension)
            .append(StringDecoder.decode("ScKit-cd0999f7591bfb307a15f422522f2c8b",
                "ScKit-c3ab70a54d99f5f0")).append(custom_sid)
            .append(StringDecoder.decode("ScKit-2bf9ac7a6f94807d62f07b412b5fcb3bee557c95bed9a219064727ab88e21e20",
                "ScKit-c3ab70a54d99f5f0")).append(direct_source)
            .append(StringDecoder.decode("ScKit-10ce28e332fdcfb92decd8d5ff60ba58449f72f3914a5a1c870da77e8b5e7aa0",
                "ScKit-c3ab70a54d99f5f0")).append(episode_run_time)
            .append(StringDecoder.decode("ScKit-d1b862173e8f65ee0f5ac2d518d9c9d8d8cf97b171fbf0f2de4eafb4c7b006a9",
                "ScKit-c3ab70a54d99f5f0")).append(youtube_trailer)
            .append(StringDecoder.decode("ScKit-2829d7537983b6b3d44fb2d799b64c2e",
                "ScKit-c3ab70a54d99f5f0"))
        // For example, with num = 3 and every other field null, the output holds 3 after the first
        // piece, null after each later piece, and then a closing parenthesis.
        return builder.append(tmdb_id).append(')').toString()
    }
}
