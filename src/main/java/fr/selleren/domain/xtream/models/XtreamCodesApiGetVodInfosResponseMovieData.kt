/*
 * Holds the movie fields of a VOD-info response as nullable strings, each defaulting to null so
 * that any subset can be constructed. toString renders them by joining decoded text pieces with
 * the field values in declaration order.
 */
package fr.selleren.domain.xtream.models

import strings.StringDecryptor as StringDecoder

/**
 * Every field is a String, ids and added included, so no numeric parsing happens here; data-class
 * equality and copy cover all seven fields.
 */
data class XtreamCodesApiGetVodInfosResponseMovieData(
    val stream_id: String? = null,
    val name: String? = null,
    val added: String? = null,
    val category_id: String? = null,
    val container_extension: String? = null,
    val custom_sid: String? = null,
    val direct_source: String? = null,
) {
    /**
     * Each call runs StringDecoder.decode once per field, all with the same second argument, then
     * appends that field; a null field appears as the text null, and a closing parenthesis ends
     * the result.
     */
    override fun toString(): String =
        StringDecoder.decode("ScKit-f74bcd56f67baf79d3ec4ed8d31720b01f7600125de030307bd8599e636e17eca89090153c3a84f477a403a729768d58ad5dee98330427e1184383b82e344804", "ScKit-b4f87bb952baf9e0") + stream_id +
            StringDecoder.decode("ScKit-2b9092411f75587ccee08eeb127124d5", "ScKit-b4f87bb952baf9e0") + name +
            StringDecoder.decode("ScKit-09f69bbf9f3ba2a49775e59412766056", "ScKit-b4f87bb952baf9e0") + added +
            StringDecoder.decode("ScKit-bdb8051676828e2ccecb999f351e88ec", "ScKit-b4f87bb952baf9e0") + category_id +
            StringDecoder.decode("ScKit-606b6624074c8cce855adfa8859086aec965e1d36a109cefce16a9f17670f6bc", "ScKit-b4f87bb952baf9e0") + container_extension +
            StringDecoder.decode("ScKit-48165f3cfbeca13b3890eef3d2f4d85d", "ScKit-b4f87bb952baf9e0") + custom_sid +
            StringDecoder.decode("ScKit-8f6e760c77497975cd87218dd53ef5237907132c63521f2cb6d3fce7f12b60ed", "ScKit-b4f87bb952baf9e0") + direct_source +
            ')'
}
