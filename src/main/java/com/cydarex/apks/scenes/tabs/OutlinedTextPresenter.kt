/*
 * Supplies the outlined-text card for tab Info items: inflateView builds an OutlinedTextBinding
 * sized against the RecyclerView, and newWrapper turns that view into a holder filled by
 * OutlinedTextBinder.
 */
package com.cydarex.apks.scenes.tabs

import android.view.LayoutInflater

import androidx.recyclerview.widget.RecyclerView

import binding.BoundView

import com.cydarex.apks.utils.BaseCardPresenter
import com.cydarex.apks.utils.BindingPresenterViewHolder

import layouts.OutlinedTextBinding

class OutlinedTextPresenter : BaseCardPresenter() {
    override fun inflateView(inflater: LayoutInflater, view: RecyclerView): BoundView {
        return OutlinedTextBinding.inflate(inflater, view, false)
    }

    override fun newWrapper(view: BoundView): BindingPresenterViewHolder<TabItem.Info, OutlinedTextBinding> {
        // The cast holds only while inflateView returns an OutlinedTextBinding.
        return BindingPresenterViewHolder.Callback(view as OutlinedTextBinding, OutlinedTextBinder)
    }
}
