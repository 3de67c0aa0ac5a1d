/*
 * Wraps a ReleaseAsset as a SignInStep, with equality decided by the wrapped asset.
 */
package com.cydarex.apks.utils

data class ValueWrapper(val value: ReleaseAsset) : bh.SignInStep
