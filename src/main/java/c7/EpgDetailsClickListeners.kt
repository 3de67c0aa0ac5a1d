package c7

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.cydarex.apks.scenes.live_tv.LiveTvViewModel
import com.cydarex.apks.scenes.live_tv.fragments.EpgDetailsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.PathAnnotation
import strings.StringDecryptor
import x6.FragmentActions

/** The channel whose programme the details dialog shows, as the EPG left it in its saved state. */
private fun EpgDetailsFragment.channelId(): Long = findNavController().previousBackStackEntry!!.savedStateHandle
    .get<Long>(StringDecryptor.decrypt("ScKit-f5cb50b2340f8624df9c520330de63e6", "ScKit-d56f7e06cf44cefe"))!!

/** The watch button of EpgDetailsFragment ([which] 3): the programme in the player, or a toast while it lies ahead. */
class FavoriteClickListener(private val which: Int, private val fragment: EpgDetailsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.lifecycleScope.launch(Dispatchers.IO) { fragment.startReplay(fragment.channelId()) }
    }
}

/** The replay button of EpgDetailsFragment ([which] 4): the programme replayed in the live TV screen's player. */
class InfoClickListener(private val which: Int, private val fragment: EpgDetailsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val route = (FragmentActions.LiveTv::class.annotations.first() as PathAnnotation).path
        val viewModel = fragment.viewModels<LiveTvViewModel>({ fragment.findNavController().getBackStackEntry(route) })
        fragment.lifecycleScope.launch(Dispatchers.IO) { fragment.loadReplay(fragment.channelId(), fragment.channel!!, viewModel) }
    }
}
