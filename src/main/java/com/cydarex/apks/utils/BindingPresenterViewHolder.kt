package com.cydarex.apks.utils

import android.content.Context
import android.view.View
import androidx.leanback.widget.Presenter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.viewbinding.ViewBinding

/**
 * ViewHolder for items using ViewBinding
 */
open class BindingPresenterViewHolder<T, V : ViewBinding>(val binding: V) : Presenter.ViewHolder(binding.getRoot()), LifecycleOwner {
    /**
     * The registry starts in the INITIALIZED state and moves on only when something advances it.
     */
    override val lifecycle = LifecycleRegistry(this)

    /**
     * Does nothing by default; subclasses override it to fill the binding.
     */
    open fun bind(item: T) {
        // Empty
    }

    val context: Context
        get() = binding.root.context

    /** The holder's view, under RecyclerView's name for it. */
    val itemView: View
        get() = view

    /**
     * ViewHolder that binds items through a callback
     */
    class Callback<T, V : ViewBinding>(
        binding: V,
        val action: (V, T) -> Unit
    ) :
        BindingPresenterViewHolder<T, V>(binding) {
        /**
         * Hands the callback the binding first, then the item.
         */
        override fun bind(item: T) {
            action(binding, item)
        }
    }
}
