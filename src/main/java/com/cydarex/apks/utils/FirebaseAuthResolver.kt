package com.cydarex.apks.utils

import android.content.Context

/**
 * Stands in for Firebase sign-in, which is not available in this build: no user is ever signed
 * in, so there is no account to resolve.
 */
class FirebaseAuthResolver(context: Context)
