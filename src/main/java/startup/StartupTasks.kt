package startup

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import gh.JobScheduler
import injection.inject

/** Process-wide start work: tells the job scheduler when the app comes to and leaves the front. */
class StartupTasks private constructor() : DefaultLifecycleObserver {
    private val jobScheduler: JobScheduler by inject()

    fun initialize() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) = jobScheduler.onAppResumed()

    override fun onPause(owner: LifecycleOwner) = jobScheduler.onAppPaused()

    companion object {
        private val shared by lazy { StartupTasks() }

        fun getInstance(): StartupTasks = shared
    }
}
