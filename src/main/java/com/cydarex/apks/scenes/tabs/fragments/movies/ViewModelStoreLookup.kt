/*
 * Supplies the host activity's ViewModelStore; requireActivity throws if the fragment is not
 * attached.
 */
package com.cydarex.apks.scenes.tabs.fragments.movies

import androidx.fragment.app.Fragment

class ViewModelStoreLookup(private val fragment: Fragment) : () -> Any? {
    override fun invoke(): Any? {
        return fragment.requireActivity().viewModelStore
    }
}
