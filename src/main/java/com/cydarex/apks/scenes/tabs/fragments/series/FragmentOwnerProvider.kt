/*
 * Hands back the wrapped fragment unchanged on every call, typed only as Any?.
 */
package com.cydarex.apks.scenes.tabs.fragments.series

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(@JvmField val fragment: Fragment) : () -> Any? {
    override fun invoke() = fragment
}
