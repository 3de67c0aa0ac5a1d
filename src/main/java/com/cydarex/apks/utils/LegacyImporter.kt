package com.cydarex.apks.utils

import com.cydarex.apks.LegacyActivity

import java.io.File

/**
 * AppModuleBindings binds this type to instances made by GithubAppUpdaterFactory.
 */
public interface LegacyImporter {

    public suspend fun fetchItems(): Result<UpdateInfo>

    public suspend fun encodeRequest(
        key: CacheKey,
    ): Result<File>

    public open fun importFile(
        activity: LegacyActivity,
        file: File,
    ): Unit
}
