/*
 * Models the rows of a settings screen as immutable data classes that share a nullable icon
 * property, each row kind carrying its own title, state and callback. Secondary constructors map
 * shorter or reordered argument lists onto the primary ones. SelectionState and ValueFormatter
 * hold a choice's title, value, options and display text in a Serializable form.
 */
package com.cydarex.apks.scenes.settings

import java.io.Serializable
import actions.FragmentActions

interface SettingItem {

    /**
     * Every row kind overrides this, and all but InfoSetting's icon parameter default it to null.
     */
    val icon: SettingExtra?

    interface SettingIcon {
        data class TextIcon(val text: String) : SettingIcon
        data class ImageIcon(val image: FragmentActions) : SettingIcon

        /** A text that is the route the row opens. */
        data class Text(val text: String) : SettingIcon
    }

    /** A value that an info row shows. */
    sealed interface Value {
        data class Text(val text: String) : Value
    }

    data class CheckableSetting(
        val checked: Boolean = false,
        val title: String,
        val enabled: Boolean,
        override val icon: SettingExtra? = null,
        val onToggle: (Boolean) -> Unit,
        val summaryProvider: ((Boolean) -> String)? = null
    ) : SettingItem {
        constructor(title: String, checked: Boolean, onToggle: (Boolean) -> Unit) :
            this(false, title, checked, null, onToggle)
    }

    data class TitleSetting(
        val title: String,
        override val icon: SettingExtra? = null
    ) : SettingItem

    data class ToggleSetting(
        val title: String,
        val checked: Boolean = false,
        val onChange: () -> Unit = {},
        override val icon: SettingExtra? = null,
        val subtitle: String? = null
    ) : SettingItem {
        // Passes onClick through as onChange and leaves icon and subtitle null.
        constructor(title: String, checked: Boolean = false, onClick: () -> Unit) : this(title, checked, onClick, null)
    }

    data class InfoSetting(
        val title: String,
        val image: SettingIcon,
        val subtitle: String? = null,
        override val icon: SettingExtra? = null,
        val enabled: Boolean = false
    ) : SettingItem {
        /**
         * Leaves subtitle and icon null and enabled false.
         */
        constructor(title: String, icon: SettingIcon) : this(title, icon, null)

        /**
         * The cast throws ClassCastException for any Value that is not Value.Text; the text then
         * becomes a TextIcon as the row's image.
         */
        constructor(title: String, value: Value, subtitle: String?, icon: SettingExtra?) :
            this(title, SettingIcon.TextIcon((value as Value.Text).text), subtitle, icon)
    }

    /**
     * Java serialization succeeds only if both the value and the formatter's runtime objects are
     * themselves serializable.
     */
    data class SelectionState<T>(
        val title: String,
        val value: T,
        val options: List<T>,
        val formatter: ValueFormatter<T>
    ): Serializable

    /**
     * Without a formatter, each choice is shown by its toString().
     */
    data class ChoiceSetting<T>(
        val title: String,
        val choices: List<T>,
        val selected: T,
        val formatter: ValueFormatter<T> = ValueFormatter { it.toString() },
        val onSelect: suspend (T) -> Unit,
        override val icon: SettingExtra? = null
    ) : SettingItem {
        // Takes value and options in SelectionState's order and reorders them into selected and
        // choices.
        constructor(
            title: String,
            value: T,
            options: List<T>,
            formatter: ValueFormatter<T>,
            onSelected: suspend (T) -> Unit,
            icon: SettingExtra?,
        ) : this(title, options, value, formatter, onSelected, icon)
    }

    fun interface ValueFormatter<T> : Serializable {
        fun format(value: T): String
    }
}
