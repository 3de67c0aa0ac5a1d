package x6

import android.net.Uri
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import navigation.DestinationRoute
import navigation.PathAnnotation
import strings.StringDecryptor as StringDecoder
import yg.Category

/** The fragment destinations of LegacyActivity.navHostFragment. */
sealed class FragmentActions(val route: String) {
    data object Home : FragmentActions("home")
    data object Settings : FragmentActions("settings")
    data object Auth : FragmentActions("auth")
    data object Playlists : FragmentActions("playlists")

    /** The first screen of the fragment graph, that the setup screens go back to. */
    data object Root : FragmentActions("home")

    /** The download screen of a new playlist. */
    data class Loading(val forceRefresh: Boolean) : FragmentActions("loading/$forceRefresh") {
        companion object {
            const val FORCE_REFRESH = "forceRefresh"
            const val ROUTE = "loading/{$FORCE_REFRESH}"
        }
    }

    /** The category filter of one content kind of the playlist [name]. */
    data class FilterArgs(val key: Category.CategoryKey, val name: String, val isSelected: Boolean) :
        FragmentActions("filter/${key.name}/${Uri.encode(name)}/$isSelected") {
        companion object {
            /** The argument names, as FiltersFragment reads them. */
            val KEY get() = StringDecoder.decode("ScKit-9e46a8cceeaca84ca3b834f6cb0c0f78", "ScKit-ce379215fdab2180")
            val NAME get() = StringDecoder.decode("ScKit-af1ed6402a70c5ebe7db1c7cd8bf9626", "ScKit-ce379215fdab2180")
            val SELECTED get() = StringDecoder.decode("ScKit-1a177f1f0119fbb0b4b981c104397eb8", "ScKit-ce379215fdab2180")
            val ROUTE get() = "filter/{$KEY}/{$NAME}/{$SELECTED}"
        }
    }

    /**
     * The content of one kind of a playlist. The home shell hosts the content screens, so this
     * opens it.
     */
    data class Content(val key: Category.CategoryKey, val playlistId: Long, val fullScreen: Boolean) :
        FragmentActions(Home.route)

    /** Plays a live channel, or shows its information when [toInfo]. */
    data class OpenChannel(val toInfo: Boolean, val channelId: Long, val channelNumber: Long, val categoryId: Long?) :
        FragmentActions("channel/$toInfo/$channelId/$channelNumber/${categoryId ?: -1}") {
        companion object {
            const val TO_INFO = "toInfo"
            const val CHANNEL_ID = "channelId"
            const val CHANNEL_NUMBER = "channelNumber"
            const val CATEGORY_ID = "categoryId"
            const val ROUTE = "channel/{$TO_INFO}/{$CHANNEL_ID}/{$CHANNEL_NUMBER}/{$CATEGORY_ID}"
        }
    }

    /**
     * The VOD player: a movie, an episode, or (Live) the replay that the previous screen left in
     * its saved state; [resumable] starts from the position saved for the item.
     */
    @PathAnnotation
    data class VodPlayer(val type: Category.CategoryKey, val id: Long, val resumable: Boolean) :
        FragmentActions("vod_player/${type.name}/$id/$resumable") {
        /** A movie or an episode from its start, as the episode screen names it (id first). */
        constructor(id: Long, type: Category.CategoryKey) : this(type, id, false)

        /** The replay that the catch-up screen leaves in its saved state, by its channel. */
        constructor(channelId: Long) : this(Category.CategoryKey.Live, channelId, false)

        companion object : DestinationRoute(
            "vod_player/{${StringDecoder.decode("ScKit-8201b5b6cc08bfc8ecc6c3195c0e80aa", "ScKit-1a58586f2f2e196f")}}" +
                "/{${StringDecoder.decode("ScKit-11f84725f580f61cdf18ef9522b8c7ad", "ScKit-1a58586f2f2e196f")}}" +
                "/{${StringDecoder.decode("ScKit-942b43ba0116aaaf9c40eeba759d8165", "ScKit-1a58586f2f2e196f")}}"
        ) {
            /** The argument names, as VodPlayerFragment reads them. */
            val TYPE get() = StringDecoder.decode("ScKit-8201b5b6cc08bfc8ecc6c3195c0e80aa", "ScKit-1a58586f2f2e196f")
            val ID get() = StringDecoder.decode("ScKit-11f84725f580f61cdf18ef9522b8c7ad", "ScKit-1a58586f2f2e196f")
            val RESUMABLE get() = StringDecoder.decode("ScKit-942b43ba0116aaaf9c40eeba759d8165", "ScKit-1a58586f2f2e196f")
            val ROUTE get() = path
        }
    }

    // The player under the names that the details, episode and EPG screens use.
    typealias Player = VodPlayer

    /** The programme guide of a channel, day by day. */
    data class EpgArgs(val channelId: Long) : FragmentActions("epg/$channelId") {
        companion object {
            /** The argument name, as EpgFragment reads it. */
            val CHANNEL_ID get() = StringDecoder.decode("ScKit-effeebb45f165e3b9929e26929c71893", "ScKit-f18b40efd2f3aa19")
            val ROUTE get() = "epg/{$CHANNEL_ID}"
        }
    }

    /** The details page of a movie or a series. */
    data class VodDetails(val type: Category.CategoryKey, val id: Long) : FragmentActions("vod_details/${type.name}/$id") {
        companion object {
            const val TYPE = "type"
            const val ID = "id"
            const val ROUTE = "vod_details/{$TYPE}/{$ID}"
        }
    }

    /** The page of the actor [value] (TMDB's person id). */
    @PathAnnotation
    data class ActorId(val value: Long) : FragmentActions("actor/$value") {
        companion object : DestinationRoute(
            "actor/{${StringDecoder.decode("ScKit-02f4091bc820fb03917046ac76cc431a", "ScKit-c373f7cb023d304a")}}"
        ) {
            /** The argument name, as ActorFragment reads it. */
            val ID get() = StringDecoder.decode("ScKit-02f4091bc820fb03917046ac76cc431a", "ScKit-c373f7cb023d304a")
        }
    }

    /** The quick actions of the episode [episodeId]. */
    data class EpisodeQuickActions(val episodeId: Long) : FragmentActions("episode_actions/$episodeId") {
        companion object {
            /** The argument name, as EpisodeQuickActionsFragment reads it. */
            val ID get() = StringDecoder.decrypt("ScKit-8ffa17c970b487fc8920fa2801223902", "ScKit-55363e65b8464ed7")
            val ROUTE get() = "episode_actions/{$ID}"
        }
    }

    /** The quick actions of the movie or series [id]: the same title in the other playlists. */
    data class ItemOptions(val id: Long, val type: Category.CategoryKey) : FragmentActions("vod_quick_actions/$id/${type.name}") {
        companion object {
            /** The argument names, as VodQuickActionsFragment reads them. */
            val ID get() = StringDecoder.decode("ScKit-823be57d4aee981d77e39db8c60bcf5a", "ScKit-0fcc9619f2a080f7")
            val TYPE get() = StringDecoder.decode("ScKit-bb624cba95516cf8426bd05f6fe37dc0", "ScKit-0fcc9619f2a080f7")
            val ROUTE get() = "vod_quick_actions/{$ID}/{$TYPE}"
        }
    }

    /** The details of a programme of the EPG, which leaves the channel and programme in its saved state. */
    data object EpgDetails : FragmentActions("epg_details")

    /** The live TV screen, as its back-stack entry is found: the route of OpenChannel. */
    @PathAnnotation(OpenChannel.ROUTE)
    data object LiveTv : FragmentActions(OpenChannel.ROUTE)

    /**
     * The groups dialog of the channel [id]. The dialog finds its own back-stack entry by this
     * annotation's path, which must be a constant, so the argument has a plain name; the dialog
     * reads the id under hidden names, so [open] hands it under each of them as well.
     */
    @PathAnnotation("channel_groups/{channelId}")
    data class ChannelId(val id: Long) : FragmentActions("channel_groups/$id") {
        /** Opens the dialog with the id under its route's name and the names the dialog reads it by. */
        fun open(navController: NavController) = navController.navigate(
            navController.graph.findNode(ROUTE)!!.id,
            bundleOf(
                ID to id,
                StringDecoder.ᵢˋٴـᵎﾞˈـʽⁱˈᵔᴵᴵˎˑˎʼﾞʼ("ScKit-df3d49ebde160a420d5b6960d0a866fc", "ScKit-c161f3f3be69b8ee") to id,
                StringDecoder.ᵢˋٴـᵎﾞˈـʽⁱˈᵔᴵᴵˎˑˎʼﾞʼ("ScKit-08e25d33a9cdbd0734290d5a92ec5cfa", "ScKit-be308f4e691dd681") to id,
                StringDecoder.ᵢˋٴـᵎﾞˈـʽⁱˈᵔᴵᴵˎˑˎʼﾞʼ("ScKit-90622a75e9a04f0f233eca135563c23f", "ScKit-e2fae96597d318c1") to id,
            ),
        )

        companion object {
            const val ID = "channelId"
            const val ROUTE = "channel_groups/{$ID}"

            /** The saved-state key of a new group's name, as the groups dialog observes it. */
            val GROUP_NAME get() = StringDecoder.decode("ScKit-9ad35394df15b5b073a851555b6d9212", "ScKit-7acb66bd0fad1a2d")

            /** The key under which the dialog then takes the name out. */
            val NEW_GROUP_NAME get() = StringDecoder.ᵢˋٴـᵎﾞˈـʽⁱˈᵔᴵᴵˎˑˎʼﾞʼ("ScKit-1599172f1238b95c3a610972e6df8856", "ScKit-41d18f2e195f6394")
        }
    }

    /** A message dialog of the string [message]. */
    data class ErrorMessage(val message: Int) : FragmentActions("message/$message") {
        companion object {
            const val MESSAGE = "message"
            const val ROUTE = "message/{$MESSAGE}"
        }
    }

    /** The screen of the channel group [key] (its ChannelGroupKey.asString). */
    data class GroupDetails(val key: String, val type: com.cydarex.apks.scenes.live_tv.fragments.GroupDetailsFragment.Type) :
        FragmentActions("group_details/${Uri.encode(key)}/${type.name}") {
        companion object {
            const val KEY = "key"
            const val TYPE = "type"
            const val ROUTE = "group_details/{$KEY}/{$TYPE}"
        }
    }

    /** Picks several channels at once for the channel group [key] (its ChannelGroupKey.asString). */
    data class MultipleChannelSelection(val key: String) : FragmentActions("add_channels/${Uri.encode(key)}") {
        companion object {
            const val KEY = "key"
            const val ROUTE = "add_channels/{$KEY}"
        }
    }

    /** The other sources of a channel's programme for its replay: a long press on a programme of the catch-up screen. */
    data class EpgQuickActions(val channelId: Long) : FragmentActions("epg_quick_actions/$channelId") {
        companion object {
            /** The argument name, as EpgQuickActionsFragment reads it. */
            val CHANNEL_ID get() = StringDecoder.decode("ScKit-400d29aaf5f975e0f63b0377ccb77be7", "ScKit-0fc6070fabcc83e3")
            val ROUTE get() = "epg_quick_actions/{$CHANNEL_ID}"
        }
    }

    /** Live TV on the channel [position] of the [category]'s channels, as the quick actions' replay opens it. */
    data class OpenCategory(val category: Category.CategoryKey, val position: Long, val isStatic: Boolean) :
        FragmentActions(OpenChannel(false, position, position, null).route)
}

/** Screens reached from dialogs, by route. */
sealed class Screen(val route: String) {
    data object NewPlaylist : Screen("new_playlist")

    /** A channel's catch-up: its days and past programmes. */
    data class Catchup(val channelId: Long) : Screen("catchup/$channelId") {
        companion object {
            /** The argument name, as CatchupFragment reads it. */
            val CHANNEL_ID get() = StringDecoder.decode("ScKit-aa16dc307645b3f07f3c7531d1d48d3a", "ScKit-06ddfbbd71704d47")
            val ROUTE get() = "catchup/{$CHANNEL_ID}"
        }
    }

    /** The player of the replay that the catch-up screen leaves in its saved state. */
    data class Player(val channelId: Long) : Screen(FragmentActions.VodPlayer(channelId).route)
}

/** Navigation with the app's default options: no animation, nothing popped. */
val DefaultNavOptions: NavOptions = NavOptions.Builder().build()

fun navigateTo(navController: NavController, screen: Screen, options: NavOptions) {
    navController.navigate(screen.route, options)
}

/** Whether and how a snackbar may follow the navigation; the companion is the plain case. */
sealed class SnackbarAction {
    data object None : SnackbarAction()
    data object AllowConfigurationDelay : SnackbarAction()
    companion object : SnackbarAction()
}

object NavigationHelper {
    fun navigate(navController: NavController, action: FragmentActions, snack: SnackbarAction) {
        navController.navigate(action.route)
    }

    fun navigateTo(navController: NavController, action: FragmentActions, snack: SnackbarAction) =
        navigate(navController, action, snack)
}

fun NavController.navigate(action: FragmentActions) = navigate(action.route)
