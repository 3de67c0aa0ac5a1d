/*
 * Holds one channel or stream entry with every field nullable and defaulting to null, so an entry
 * built from partial data still constructs. toString builds one string by pairing a decrypted
 * label with each property in declaration order, then closing with a parenthesis. The companion
 * supplies three stream-type strings, obtained through the same decrypt call once at class
 * initialisation. The numeric fields num, tv_archive and tv_archive_duration are Int, while
 * identifiers such as stream_id and category_id stay String, so callers comparing ids must compare
 * text.
 */
package fr.selleren.domain.xtream.models

import strings.StringDecryptor as ScKitStringDecryptor

/**
 * equals and hashCode are generated from all seventeen properties, so two entries that differ only
 * in, for example, added are unequal.
 */
data class XtreamChannel (
    val num: Int? = null,
    val name: String? = null,
    val stream_type: String? = null,
    val type_name: String? = null,
    val stream_id: String? = null,
    val stream_icon: String? = null,
    val epg_channel_id: String? = null,
    val added: String? = null,
    val category_name: String? = null,
    val category_id: String? = null,
    val series_no: String? = null,
    val live: String? = null,
    val container_extension: String? = null,
    val custom_sid: String? = null,
    val tv_archive: Int? = null,
    val direct_source: String? = null,
    val tv_archive_duration: Int? = null
){

    // Field labels are decrypted at runtime
    override fun toString(): String {
        // Each label is appended before its value, so a new property needs its own label and
        // append pair at the matching position. A null property appends the text "null" through
        // StringBuilder.append. The decrypt calls run again on every toString call.
        return StringBuilder(ScKitStringDecryptor.decrypt("ScKit-9f9f5b9c9bb85255e9c00b108bc1dedd29f9ddf69a7e49b77dbf062efa6fb9ab", "ScKit-80632e8735883ff8")).append(num)
            .append(ScKitStringDecryptor.decrypt("ScKit-857c87638107689172615026180e1557", "ScKit-80632e8735883ff8")).append(name)
            .append(ScKitStringDecryptor.decrypt("ScKit-1dddbc365d734cd4751a9db7af45a8a5", "ScKit-80632e8735883ff8")).append(stream_type)
            .append(ScKitStringDecryptor.decrypt("ScKit-6cb138ddb353aa5a87f623d81a493b78", "ScKit-80632e8735883ff8")).append(type_name)
            .append(ScKitStringDecryptor.decrypt("ScKit-945641b721f5608d8a108e0f2181ae80", "ScKit-80632e8735883ff8")).append(stream_id)
            .append(ScKitStringDecryptor.decrypt("ScKit-ce2d0129e70c74cd1c49e8de9579a9e5", "ScKit-80632e8735883ff8")).append(stream_icon)
            .append(ScKitStringDecryptor.decrypt("ScKit-c5647e800fe43e8573c7bff087f708bc14d1f8918ec4b655e2561bd6dc76ff0a", "ScKit-80632e8735883ff8")).append(epg_channel_id)
            .append(ScKitStringDecryptor.decrypt("ScKit-bc627b1e1f0797647f331f23c9778334", "ScKit-80632e8735883ff8")).append(added)
            .append(ScKitStringDecryptor.decrypt("ScKit-8bd2999e6f0e9cafeab3aaf6c87cd8e65e377a779f3b87526ddc2cec061185df", "ScKit-80632e8735883ff8")).append(category_name)
            .append(ScKitStringDecryptor.decrypt("ScKit-f3bb411a981f9106fb4d0feb74bdeb28", "ScKit-80632e8735883ff8")).append(category_id)
            .append(ScKitStringDecryptor.decrypt("ScKit-1506978b38b86edc20128b8764e3af66", "ScKit-80632e8735883ff8")).append(series_no)
            .append(ScKitStringDecryptor.decrypt("ScKit-d50f6b3b6f751f636db6549cac4760b5", "ScKit-80632e8735883ff8")).append(live)
            .append(ScKitStringDecryptor.decrypt("ScKit-369788e74a8447d2c1ec615c470521a5a304c42ae4e89058de1d57d5759ede6a", "ScKit-80632e8735883ff8")).append(container_extension)
            .append(ScKitStringDecryptor.decrypt("ScKit-b1bd19b9663fe92dcf8612cdb5455d67", "ScKit-80632e8735883ff8")).append(custom_sid)
            .append(ScKitStringDecryptor.decrypt("ScKit-62480761c37afe66eefcfdaefea1f0e5", "ScKit-80632e8735883ff8")).append(tv_archive)
            .append(ScKitStringDecryptor.decrypt("ScKit-072c4f6b61c652ae3880666fb50301605e377a779f3b87526ddc2cec061185df", "ScKit-80632e8735883ff8")).append(direct_source)
            .append(ScKitStringDecryptor.decrypt("ScKit-22d768e3b52b0f6118ee3910fca19e5d0167d8d77d9d9cafb0a96a2667b16f95", "ScKit-80632e8735883ff8")).append(tv_archive_duration)
            .append(')').toString()
    }

    /**
     * These values are computed once, when the companion is first initialised, and are not
     * recomputed afterwards.
     */
    companion object {
        @JvmField
        var STREAM_TYPE_RADIO = ScKitStringDecryptor.decrypt("ScKit-904daedca20d90ddd85c4feec24086ca", "ScKit-13b8c129d074d978")
        /**
         * All three constants pass the same second argument, which differs from the one toString
         * passes.
         */
        @JvmField
        var STREAM_TYPE_LIVE = ScKitStringDecryptor.decrypt("ScKit-7d96d0e8cfa7b3d75c6a0fbc8d766c22", "ScKit-13b8c129d074d978")
        @JvmField
        var STREAM_TYPE_CREATED_LIVE = ScKitStringDecryptor.decrypt("ScKit-7823b935ba55b8d5db1f7928a3cdbb83", "ScKit-13b8c129d074d978")
    }
}
