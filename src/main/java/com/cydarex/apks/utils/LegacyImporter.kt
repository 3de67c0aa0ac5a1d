package com.cydarex.apks.utils

import com.cydarex.apks.LegacyActivity

import java.io.File
import java.io.Serializable
import kotlin.coroutines.Continuation

/**
 * AppModuleBindings binds this type to instances made by GithubAppUpdaterFactory.
 */
public interface LegacyImporter {

    public suspend fun fetchItems(): Result<UpdateInfo>

    public open fun encodeRequest(
        metadata: UpdateInfo,
        continuation: Continuation<*>,
    ): Serializable

    public open fun importFile(
        activity: LegacyActivity,
        file: File,
    ): Unit
}
