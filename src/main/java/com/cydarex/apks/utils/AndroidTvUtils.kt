package com.cydarex.apks.utils

import android.content.Context

/**
 * TV helpers built from the application Context. Nothing in the app calls a member yet.
 */
class AndroidTvUtils(context: Context)
