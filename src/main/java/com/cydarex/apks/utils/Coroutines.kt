package com.cydarex.apks.utils

import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs the block on the main thread. */
suspend fun <T> main(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Main, block)

/** Runs the block off the main thread, on the IO dispatcher. */
suspend fun <T> io(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.IO, block)

fun Density.dpToPx(dp: Int): Float = dp * density

fun Density.roundToPx(dp: Int): Int = Math.round(dpToPx(dp))

/** The same two, under the names PlaylistsFragment calls them by. */
suspend fun <T> withMain(block: suspend CoroutineScope.() -> T): T = main(block)

suspend fun <T> withBackground(block: suspend CoroutineScope.() -> T): T = io(block)

suspend fun <T> runOnMain(block: suspend CoroutineScope.() -> T): T = main(block)

suspend fun <T> dispatchToMainThread(block: suspend CoroutineScope.() -> T): T = main(block)

suspend fun <T> withMainContext(block: suspend CoroutineScope.() -> T): T = main(block)

/** A short toast with the text that [message] gives. */
fun android.content.Context.showMessage(message: () -> String) =
    android.widget.Toast.makeText(this, message(), android.widget.Toast.LENGTH_SHORT).show()

/** Runs the block on the main thread, under the names the live TV panels and the EPG quick actions call it by. */
suspend fun <T> onMain(block: suspend CoroutineScope.() -> T): T = main(block)

suspend fun <T> onMainThread(block: suspend CoroutineScope.() -> T): T = main(block)
