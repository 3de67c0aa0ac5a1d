package model

import datetime.Timestamp
import yg.AccountInfo
import yg.CategoryEntity
import yg.CategoryType

/**
 * A playlist as the setup screens create it: the account it logs into ([request]) and its options.
 * It is stored as a [CategoryEntity] under [id].
 */
data class Profile(
    val uid: String,
    val id: Long,
    val state: ProfileLink,
    val name: String,
    val removed: Boolean,
    val request: AccountInfo,
    val createdAt: Timestamp,
    val installerType: Int,
    val notifyOnChange: Boolean,
    val useCache: Boolean,
    val useProxy: Boolean,
    val autoUpdate: Boolean,
    val options: ProfileOptions,
) {
    /** The playlist as it is stored; one linked to the cloud account is an Extended one. */
    val entity: CategoryEntity
        get() = CategoryEntity(
            id, name, if (state is ProfileLink.Linked) CategoryType.Extended else CategoryType.Standard,
            account = request, uid = uid,
        )
}

/** Whether a playlist is linked to the signed-in cloud account, and since when. */
sealed interface ProfileLink {
    data class Linked(val accountId: String, val since: Timestamp) : ProfileLink
    data object None : ProfileLink
}

data class ProfileOptions(val isCleanupEnabled: Boolean, val folder: String?, val strategy: Int)
