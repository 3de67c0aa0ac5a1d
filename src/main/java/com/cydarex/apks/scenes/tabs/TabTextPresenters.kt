package com.cydarex.apks.scenes.tabs

import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter

/** A tag of the hero as a line of text. */
abstract class TabTextPresenter : Presenter() {
    abstract fun textOf(item: TabItem): String

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(TextView(parent.context).apply { setPadding(0, 0, 24, 0) })

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        (viewHolder.view as TextView).text = (item as? TabItem)?.let(::textOf)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as TextView).text = null
    }
}

class TitlePresenter : TabTextPresenter() {
    override fun textOf(item: TabItem) = (item as TabItem.Title).text
}

class InfoPresenter : TabTextPresenter() {
    override fun textOf(item: TabItem) = (item as TabItem.Info).text
}

class RatingPresenter : TabTextPresenter() {
    override fun textOf(item: TabItem) = (item as TabItem.Rating).value.toString()
}
