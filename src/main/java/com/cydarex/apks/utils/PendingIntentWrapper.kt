/*
 * Wraps a PendingIntent so it can be passed wherever a SignInStep is expected.
 */
package com.cydarex.apks.utils

import android.app.PendingIntent

data class PendingIntentWrapper(val pendingIntent: PendingIntent) : bh.SignInStep
