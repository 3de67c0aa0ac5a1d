package com.cydarex.apks.utils

import androidx.leanback.widget.a_2
import androidx.leanback.widget.m_2
import java.lang.ref.WeakReference

/**
 * Keeps a weak reference to the last object passed to [o]
 */

class WeakViewHolder : m_2 {
    var holder: WeakReference<a_2>? = null

    constructor()

    constructor(action: a_2) : super(action)

    override fun o(holder: a_2) {
        // Held weakly, so this field does not keep the last passed object from being collected.
        this.holder = WeakReference(holder)
        super.o(holder)
    }
}
