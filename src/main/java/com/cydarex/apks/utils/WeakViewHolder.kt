package com.cydarex.apks.utils

import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ObjectAdapter
import java.lang.ref.WeakReference

/**
 * Keeps a weak reference to the last object passed to [setAdapter]
 */

class WeakViewHolder : ItemBridgeAdapter {
    var holder: WeakReference<ObjectAdapter>? = null

    constructor()

    constructor(action: ObjectAdapter) : super(action)

    override fun setAdapter(holder: ObjectAdapter) {
        // Held weakly, so this field does not keep the last passed object from being collected.
        this.holder = WeakReference(holder)
        super.setAdapter(holder)
    }
}
