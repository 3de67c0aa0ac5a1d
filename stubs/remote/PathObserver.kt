// Stand-in for the cloud database's path listener (a hosted sign-in/sync service that is not
// available here). No remote store exists, so a path never changes and the flow never emits.
package remote

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class PathObserver {
    fun observe(path: String): Flow<String> = emptyFlow()
}
