/*
 * Defines the update flow, where fetchUpdate yields the UpdateInfo that download turns into the
 * File that install needs.
 */
package com.cydarex.apks.utils

import com.cydarex.apks.LegacyActivity

import java.io.File

public interface AppUpdater {

    public suspend fun fetchUpdate(): Result<UpdateInfo>

    public suspend fun download(
        update: UpdateInfo,
    ): Result<File>

    public open fun install(
        activity: LegacyActivity,
        file: File,
    ): Unit
}
