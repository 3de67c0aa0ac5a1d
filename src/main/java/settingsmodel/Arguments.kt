package settingsmodel

import androidx.navigation.NavArgument
import androidx.navigation.NavType
import yg.Category

/**
 * The arguments of the settings routes. Each has a default: the routes are opaque strings that
 * carry no argument placeholders, so the values come with the navigation instead.
 */
private fun <T> argument(type: NavType<T>, default: T) =
    NavArgument.Builder().setType(type).setIsNullable(default == null).setDefaultValue(default).build()

val RootSettingsValue: NavArgument = argument(NavType.StringType, null)
val AfrValue: NavArgument = argument(NavType.StringType, null)

/** The playlist's id. */
val PlaylistValue: NavArgument = argument(NavType.StringType, null)
val PlaylistDetailsValue: NavArgument = argument(NavType.StringType, null)
val LiveCategoriesValue: NavArgument = argument(NavType.LongType, -1L)
val CategoriesValue: NavArgument = argument(NavType.LongType, -1L)
val FilterChannelsValue: NavArgument = argument(NavType.LongType, -1L)

/** The category whose channels are filtered, and the kind of the categories listed. */
val FilterTypeValue: NavArgument = argument(NavType.LongType, -1L)
val CategoriesTypeValue: NavArgument = argument(NavType.EnumType(Category.CategoryKey::class.java), Category.CategoryKey.Live)
