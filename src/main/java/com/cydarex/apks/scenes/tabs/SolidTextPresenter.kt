/*
 * Supplies the solid-text card for tab Title items: inflateView builds a SolidTextBinding, and
 * newWrapper pairs that view with SolidTextBinder in a holder.
 */
package com.cydarex.apks.scenes.tabs

import android.view.LayoutInflater

import androidx.recyclerview.widget.RecyclerView

import binding.BoundView

import com.cydarex.apks.utils.BaseCardPresenter
import com.cydarex.apks.utils.BindingPresenterViewHolder

import layouts.SolidTextBinding

class SolidTextPresenter : BaseCardPresenter() {
    override fun inflateView(inflater: LayoutInflater, view: RecyclerView): BoundView {
        // Passing false leaves the view unattached, since RecyclerView adds item views itself.
        return SolidTextBinding.inflate(inflater, view, false)
    }

    override fun newWrapper(view: BoundView): BindingPresenterViewHolder<TabItem.Title, SolidTextBinding> {
        // The cast holds only while inflateView returns a SolidTextBinding;
        // SolidTextBinder fills in each Title.
        return BindingPresenterViewHolder.Callback(view as SolidTextBinding, SolidTextBinder)
    }
}
