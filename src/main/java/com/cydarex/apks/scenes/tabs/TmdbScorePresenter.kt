/*
 * Supplies the score card for tab Rating items: inflateView builds a TmdbScoreBinding, and
 * newWrapper pairs that view with TmdbScoreBinder, which formats the rating value.
 */
package com.cydarex.apks.scenes.tabs

import android.view.LayoutInflater

import androidx.recyclerview.widget.RecyclerView

import binding.BoundView

import com.cydarex.apks.utils.BaseCardPresenter
import com.cydarex.apks.utils.BindingPresenterViewHolder

import layouts.TmdbScoreBinding

class TmdbScorePresenter : BaseCardPresenter() {
    override fun inflateView(inflater: LayoutInflater, view: RecyclerView): BoundView {
        return TmdbScoreBinding.inflate(inflater, view, false)
    }

    override fun newWrapper(view: BoundView): BindingPresenterViewHolder<TabItem.Rating, TmdbScoreBinding> {
        // The cast holds only while inflateView returns a TmdbScoreBinding.
        return BindingPresenterViewHolder.Callback(view as TmdbScoreBinding, TmdbScoreBinder)
    }
}
