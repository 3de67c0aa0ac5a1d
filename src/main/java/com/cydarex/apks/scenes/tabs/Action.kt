package com.cydarex.apks.scenes.tabs

import models.Identifiable
import strings.StringDecryptor

/**
 * ResumeLatest and GoToLive use fixed strings as ids, so each keeps the same identity.
 */
sealed interface Action : Identifiable {

    override val id: Any
        get() = when (this) {
            // Custom actions have no label to use as an id
            is Custom -> throw NullPointerException()
            ResumeLatest -> StringDecryptor.decrypt("ScKit-25f025073859f4adfbae773a7f63891c922aa2020fc9c19a09a07c4575b3a82e", "ScKit-3eeeefc945d2792e")
            GoToLive -> StringDecryptor.decrypt("ScKit-4ff0ca5ba10b72a9c8e6bab6210cbaba", "ScKit-3eeeefc945d2792e")
        }

    object ResumeLatest : Action

    object GoToLive : Action

    class Custom : Action {

        /**
         * All Custom instances compare equal to one another, and so share one hash code.
         */
        override fun equals(other: Any?) = other is Custom

        override fun hashCode(): Int = Custom::class.hashCode()

        override fun toString() = StringDecryptor.decrypt("ScKit-d0e8ec6a8f18416c7c6e1c1fdc77119001eaa3c3c04c86b58b098c8add929360", "ScKit-25058e98438efcd2")
    }
}
