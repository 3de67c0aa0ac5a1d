/*
 * Shows the splash logo while startup work runs, then picks the first screen. A single
 * LaunchedEffect runs the startup task and the job scheduler and waits for both. Only if they
 * succeed does it read the tab preference and navigate: to the route the activity derives from its
 * intent if there is one, otherwise to Live or Home. The error state is shared between that effect
 * and the layout; once it is set, navigation is skipped and a message appears under the logo.
 */
package com.cydarex.apks.scenes.splash

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.cydarex.apks.LegacyActivity
import com.cydarex.apks.utils.main
import com.smartplay.nextv.R
import core.AppLogger
import core.AppPreferences
import gh.AppPreferences.TabKind
import core.JobScheduler
import core.StartupTask
import injection.inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.Route
import navigation.navigateTo
import navigation.navigateWithOptions
import strings.StringDecryptor

@Composable
fun SplashScreenView(activity: LegacyActivity, navController: NavHostController) {
    // Holds the startup failure, where null means success. Because it is Compose state, setting it
    // recomposes the column so the error text appears.
    val error = remember { mutableStateOf<Throwable?>(null) }

    LaunchedEffect(Unit) {
        // Startup and the job scheduler run on the IO dispatcher to keep blocking work off the
        // main thread, and the screen waits for them. Any throwable is logged and stored in
        // error, which shows the message below and keeps the splash.
        launch(Dispatchers.IO) {
            try {
                val jobScheduler: JobScheduler by inject()
                val startupTask: StartupTask by inject()
                // The task runs before the scheduler starts, so if run throws, start is never
                // called.
                startupTask.run()
                jobScheduler.start()
            } catch (t: Throwable) {
                AppLogger.error(throwable = t)
                error.value = t
            }
        }.join()

        // This check runs after join and so sees the result of the IO work. On failure the effect
        // ends here, and nothing in this function retries.
        if (error.value == null) {
            val prefs: AppPreferences by inject()
            // The preference is read before the main block but only used when the intent yields no
            // route.
            val isLiveTab = prefs.tabKind() == TabKind.Live

            main {
                // A non-null route from the intent takes precedence over the tab preference.
                val startRoute = activity.getStartRoute(activity.intent)

                if (startRoute == null) {
                    // No route from the intent: open the default screen for the preferred tab
                    if (isLiveTab) {
                        // Only the Live branch passes popUpTo(0); Home and intent routes go
                        // through navigateTo without these options.
                        navController.navigateWithOptions(Route.Live(true, null, null, null)) {
                            popUpTo(0)
                        }
                    } else {
                        navController.navigateTo(Route.Home)
                    }
                } else {
                    navController.navigateTo(startRoute)
                }
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Equal-weight spacers above and below centre the logo and error text vertically.
        Spacer(modifier = Modifier.weight(1f))

        Image(
            painter = painterResource(R.drawable.splash_logo),
            contentDescription = StringDecryptor.decrypt("ScKit-6936e63768e515b39c3b5ab4b1aaa578", "ScKit-cf451662d3cf5fe7"),
            modifier = Modifier.size(240.dp),
            contentScale = ContentScale.Fit,
        )

        // The text uses the throwable's message, or a value from StringDecryptor when the message
        // is null.
        AnimatedVisibility(visible = error.value != null) {
            Text(
                text = stringResource(
                    R.string.splash_error,
                    error.value?.message
                        ?: StringDecryptor.decrypt("ScKit-866e899527d9e9fd4a24807f7ac5c06f", "ScKit-be628372d85344ba"),
                ),
                modifier = Modifier.padding(top = 24.dp),
                style = MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.error),
            )
        }

        Spacer(modifier = Modifier.weight(1f))
    }
}
