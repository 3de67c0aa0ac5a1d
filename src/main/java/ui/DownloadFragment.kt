package ui

import android.app.ProgressDialog
import android.widget.Button
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.cydarex.apks.scenes.create_profile.SetupViewModel
import com.cydarex.apks.scenes.create_profile.fragments.FiltersFragment
import com.cydarex.apks.scenes.create_profile.fragments.applyAdditionalBindings
import com.cydarex.apks.scenes.create_profile.fragments.beginDownload
import com.cydarex.apks.utils.BindingFragment
import com.cydarex.apks.utils.io
import com.smartplay.nextv.R
import gh.JobScheduler.JobRequestKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.AppLogger
import bindings.FragmentDownloadBinding
import x6.FragmentActions
import x6.NavigationHelper
import x6.Screen
import x6.SnackbarAction
import yg.CategoryEntity

/**
 * The download screen of a new playlist: stores the playlist that the credentials screen logged
 * into with its categories, waits for its first download, then opens its live channels. Each
 * content kind's categories can be filtered meanwhile.
 */
class DownloadFragment : BindingFragment<FragmentDownloadBinding>(FragmentDownloadBinding::inflate) {
    private val setupViewModel: SetupViewModel by
        viewModels({ findNavController().getBackStackEntry(Screen.NewPlaylist.route) })

    val progressDialog: Lazy<ProgressDialog> = lazy {
        ProgressDialog(requireContext()).apply { setMessage(getString(R.string.downloading)) }
    }

    private var playlist: CategoryEntity? = null

    override fun bindBinding(binding: FragmentDownloadBinding) {
        val labels = listOf(R.string.live_tv, R.string.movies, R.string.series)
        FiltersFragment.filterTypes.zip(labels).forEach { (key, label) ->
            binding.filters.addView(Button(requireContext()).apply {
                setText(label)
                setOnClickListener {
                    val name = playlist?.name ?: return@setOnClickListener
                    NavigationHelper.navigate(findNavController(), FragmentActions.FilterArgs(key, name, true), SnackbarAction)
                }
            })
        }
    }

    override fun launchRestartableJobs(coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            val forceRefresh = requireArguments().getBoolean(FragmentActions.Loading.FORCE_REFRESH)
            // A linked playlist waits for the cloud sync, which shows the progress dialog or leaves.
            if (forceRefresh && playlist == null) {
                applyAdditionalBindings()
                if (!progressDialog.isInitialized()) return@launch
            }
            val playlist = playlist ?: try {
                setupViewModel.downloadStarted = true
                io { setupViewModel.download(forceRefresh).entity }
            } catch (error: Throwable) {
                AppLogger.error(err = error)
                Toast.makeText(requireContext(), getString(R.string.an_error_occured, error.message), Toast.LENGTH_LONG).show()
                return@launch finishWithResult(false)
            }
            this@DownloadFragment.playlist = playlist
            // The first download is the playlist's InitialSync work; its end decides where to go.
            val done = WorkManager.getInstance(requireContext())
                .getWorkInfosForUniqueWorkFlow(JobRequestKind.InitialSync(playlist).name)
                .first { infos -> infos.any { it.state.isFinished } }
            if (progressDialog.isInitialized()) progressDialog.value.dismiss()
            if (done.any { it.state == WorkInfo.State.SUCCEEDED }) beginDownload(playlist) else finishWithResult(false)
        }
    }

    /** Leaves the setup screens; without [success] the playlist stays as far as it got. */
    fun finishWithResult(success: Boolean) {
        if (progressDialog.isInitialized()) progressDialog.value.dismiss()
        findNavController().popBackStack(FragmentActions.Root.route, false)
    }
}
