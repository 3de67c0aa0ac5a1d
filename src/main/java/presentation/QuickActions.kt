package presentation

import fr.selleren.domain.entities.MediaTrack
import fr.selleren.domain.utils.findContainingOrNull
import items.QuickActionItem
import presenters.LabelPresenter
import yg.CategoryEntity

/** A row per other source, "playlist · category"; Enter on it calls [onClick]. */
fun QuickActionPresenter(onClick: (QuickActionItem) -> Unit) =
    LabelPresenter({ (it as QuickActionItem).let { item -> "${item.provider.name} · ${item.category.name}" } }) { _, item -> onClick(item as QuickActionItem) }

/** The playlist among [providers] that [channel] belongs to, or null. */
fun findProvider(channel: MediaTrack, providers: List<CategoryEntity>): CategoryEntity? = channel.id.findContainingOrNull(providers)
