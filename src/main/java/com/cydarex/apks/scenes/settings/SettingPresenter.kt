/*
 * Draws three families of setting rows (SettingItem, SettingsItem, SettingEntry) as text rows.
 * label() builds each row's text. action() returns its click handler, or null for rows that do
 * nothing. Choice rows open a Compose dialog, and after a pick most handlers call refreshSettings
 * on the fragment so the list redraws.
 */
package com.cydarex.apks.scenes.settings

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.leanback.widget.Presenter
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.cydarex.apks.LegacyActivity
import com.cydarex.apks.utils.listRow
import com.smartplay.nextv.R
import grid.GridSettingsFragment
import grid.navigateSettings
import kotlinx.coroutines.launch
import locals.LocalOnDismiss

/** Shows every kind of setting row as a focusable text row; Enter (a click) acts on the row. */
class SettingPresenter(private val fragment: GridSettingsFragment) : Presenter() {

    /**
     * The bind step casts this view to TextView, so listRow must return one.
     */
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(listRow(parent.context))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val row = viewHolder.view as TextView
        row.text = label(row, item)
        val action = action(item)
        // A row with no action cannot take focus, so D-pad navigation skips title rows.
        row.isFocusable = action != null
        // A null action sets a null listener, clearing one left on a reused holder.
        row.setOnClickListener(action?.let { View.OnClickListener { action() } })
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        viewHolder.view.setOnClickListener(null)
    }

    private fun state(view: View, on: Boolean) = view.context.getString(if (on) R.string.enabled else R.string.disabled)

    /**
     * The generic SettingsItem branch must stay after Choice and Toggle, because `is SettingsItem`
     * matches every subtype. A SettingsItem.Button, for example, shows only its title. Unknown
     * items fall back to toString.
     */
    private fun label(view: View, item: Any?): String = when (item) {
        is SettingItem.TitleSetting -> item.title
        is SettingItem.CheckableSetting -> "${item.title}: ${state(view, item.enabled)}"
        is SettingItem.ToggleSetting -> listOfNotNull(item.title, item.subtitle).joinToString(": ")
        is SettingItem.InfoSetting -> listOfNotNull(item.title, item.subtitle).joinToString(": ")
        is SettingItem.ChoiceSetting<*> -> "${item.title}: ${format(item, item.selected)}"
        is SettingsItem.Choice<*> -> "${item.title}: ${labelOf(item, item.selected)}"
        is SettingsItem.Toggle -> "${item.title}: ${state(view, item.checked)}"
        is SettingsItem -> item.title
        is SettingEntry.TitleSetting -> item.title
        is SettingEntry.CheckableSetting -> "${item.title}: ${state(view, item.checked)}"
        is SettingEntry.ChoiceSetting<*> -> "${item.title}: ${formatEntry(item, item.currentValue)}"
        is SettingEntry.InfoSetting -> "${item.title}: ${item.value}"
        else -> item.toString()
    }

    /**
     * Returning null makes the row unfocusable. SettingsItem.Toggle passes the negated value and
     * then refreshes. ToggleSetting and Button pass their handlers as they are, without a refresh
     * here.
     */
    private fun action(item: Any?): (() -> Unit)? = when (item) {
        // The row's value is [SettingItem.CheckableSetting.enabled]; onToggle gets it and stores its opposite.
        is SettingItem.CheckableSetting -> { { item.onToggle(item.enabled) } }
        is SettingItem.ToggleSetting -> item.onChange
        // A row that names its route opens it. The auto-frame-rate rows name only their page
        // (onSettingsPage/icon), not a route: they open nothing here.
        is SettingItem.InfoSetting -> (item.image as? SettingItem.SettingIcon.Text)?.let { { fragment.findNavController().navigateSettings(it.text) } }
        is SettingItem.ChoiceSetting<*> -> { { choose(item) } }
        is SettingsItem.Button -> item.onClick
        is SettingsItem.Link -> { { open(item.target) } }
        is SettingsItem.Choice<*> -> { { choose(item) } }
        is SettingsItem.Toggle -> { { item.onToggle(!item.checked); fragment.refreshSettings() } }
        is SettingEntry.CheckableSetting -> item.onClickAction
        is SettingEntry.ChoiceSetting<*> -> { { choose(item) } }
        else -> null
    }

    /**
     * Route targets navigate in this fragment's controller, and Screen targets in the activity's
     * nav host. The cast throws if the activity is not a LegacyActivity.
     */
    private fun open(target: SettingsItem.Target) = when (target) {
        is SettingsItem.Target.Route -> fragment.findNavController().navigateSettings(target.route)
        is SettingsItem.Target.Screen ->
            (fragment.requireActivity() as LegacyActivity).navHostFragment.navController.navigate(target.destination.route)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> format(item: SettingItem.ChoiceSetting<T>, value: Any?) = item.formatter.format(value as T)

    @Suppress("UNCHECKED_CAST")
    private fun <T> labelOf(item: SettingsItem.Choice<T>, value: Any?) = item.label(value as T)

    @Suppress("UNCHECKED_CAST")
    private fun <T> formatEntry(item: SettingEntry.ChoiceSetting<T>, value: Any?) = item.valueFormatter.format(value as T)

    /**
     * onSelect runs in the fragment's lifecycleScope, and the refresh waits for it to finish. The
     * other two overloads call their handlers directly on the click.
     */
    private fun <T> choose(item: SettingItem.ChoiceSetting<T>) = showChoices(item.title, item.choices, item.formatter::format) {
        fragment.lifecycleScope.launch {
            item.onSelect(it)
            fragment.refreshSettings()
        }
    }

    /**
     * The pick calls onSelect and then refreshes the list.
     */
    private fun <T> choose(item: SettingsItem.Choice<T>) = showChoices(item.title, item.options, item.label) {
        item.onSelect(it)
        fragment.refreshSettings()
    }

    /**
     * The pick calls onOptionSelected and then refreshes the list.
     */
    private fun <T> choose(item: SettingEntry.ChoiceSetting<T>) = showChoices(item.title, item.options, item.valueFormatter::format) {
        item.onOptionSelected(it)
        fragment.refreshSettings()
    }

    /** The choices of a setting in a dialog; picking one closes it. */
    private fun <T> showChoices(title: String, options: List<T>, label: (T) -> String, onPick: (T) -> Unit) {
        // Shown on the fragment's child fragment manager with no tag.
        ComposeDialog {
            val dismiss = LocalOnDismiss.current
            Column {
                Text(title)
                options.forEach { option ->
                    Text(label(option), Modifier.clickable {
                        // The pick runs before the dialog closes. Work that onPick launches is not
                        // tied to the dialog.
                        onPick(option)
                        dismiss()
                    })
                }
            }
        }.show(fragment.childFragmentManager, null)
    }
}
