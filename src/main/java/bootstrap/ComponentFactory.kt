/*
 * Builds a new AppComponent around the application on every call.
 */
package bootstrap

import com.cydarex.apks.NexTvApplication
import component.AppComponent

object ComponentFactory {
    fun create(app: NexTvApplication): AppComponent = AppComponent(app)
}
