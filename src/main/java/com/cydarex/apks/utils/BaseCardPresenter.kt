package com.cydarex.apks.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A presenter of cards: each card is a view binding, and its view holder binds the items. */
abstract class BaseCardPresenter : Presenter() {
    abstract fun inflateView(inflater: LayoutInflater, view: RecyclerView): ViewBinding

    abstract fun newWrapper(view: ViewBinding): BindingPresenterViewHolder<*, *>

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        newWrapper(inflateView(LayoutInflater.from(parent.context), parent as RecyclerView))

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        (viewHolder as BindingPresenterViewHolder<Any?, *>).bind(item)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}

    /** The holder of a card, under the names the catch-up presenters give it. */
    open fun createViewHolder(holder: ViewBinding): BindingPresenterViewHolder<*, *> = createItemBinder(holder)

    open fun createItemBinder(binding: ViewBinding): BindingPresenterViewHolder<*, *> = newWrapper(binding)
}
