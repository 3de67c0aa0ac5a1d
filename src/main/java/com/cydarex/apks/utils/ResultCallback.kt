package com.cydarex.apks.utils

import android.content.Intent

/** A screen that launches a sign-in activity and hands its result on. */
interface ResultCallback {
    suspend fun onResult(): Intent
}
