/*
 * Shows a catch-up screen for one channel, with a column of days beside a grid of programme cards,
 * and moves focus between the two with the D-pad. onCreate resolves the channel in the background
 * and stores it in the view model's channel flow. bindBinding attaches both ArrayObjectAdapters to
 * their grids and writes the selected day back into the view model's tabDate.
 * launchRestartableJobs collects the view model's flows and the local tabState and applies each
 * value to the views on the main thread. onKey only changes tabState; the collector then moves
 * focus and runs one shared ValueAnimator.
 */
package com.cydarex.apks.scenes.catchup

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.AppHolder
import bindings.EpgListBinding
import com.cydarex.apks.utils.BindingFragment
import com.cydarex.apks.utils.getScreenSize
import com.cydarex.apks.utils.main
import focus.CatchupTab
import formatting.patternOrDefault
import fr.selleren.domain.entities.QueueItem
import fr.selleren.domain.resolvers.ChannelResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.AppLogger
import navigation.DefaultTransition
import x6.Screen
import navigation.navigateTo
import org.kodein.di.instance
import presenters.EpisodeUserDataPresenter
import presenters.EpisodeUserDataProperty
import presenters.MovieUserDataAltProperty
import presenters.MovieUserDataPresenter
import strings.StringDecryptor
import java.time.format.DateTimeFormatter

class CatchupFragment : BindingFragment<EpgListBinding>(EpgListBinding::inflate), View.OnKeyListener {
  val viewModel: CatchupViewModel by viewModels()

  /**
   * Tracks which side holds focus and starts on the day column; the Profiles value makes the
   * collector and onKey throw.
   */
  private val tabState = MutableStateFlow<CatchupTab>(CatchupTab.Categories)

  /**
   * Holds the day rows and is refilled from model.categories.
   */
  private val daysAdapter = ArrayObjectAdapter(CatchupDayAdapter())

  private val cardsAdapter = ArrayObjectAdapter(
    ClassPresenterSelector().apply {
      // The selector picks a presenter by the item's class, so only CatchupRow items get this
      // click callback.
      addClassPresenter(CatchupRow::class.java, CatchupPresenter { channel ->
        val navController = findNavController()
        // hand the clicked programme over through the back stack entry before navigating, as the
        // replay item the player reads (built as EpgDetailsFragment.startReplay builds it)
        navController.currentBackStackEntry!!.savedStateHandle[
          StringDecryptor.decrypt("ScKit-ad84fcf3e65eab5163286a61b775df41", "ScKit-13b8b465ebdbffa0")
        ] = QueueItem(channel, args.channelId, viewModel.channel.value?.name ?: "", null, args.channelId, "")
        // The player destination receives the same channel id that this screen was opened with.
        navController.navigateTo(Screen.Player(args.channelId), DefaultTransition)
      })
      addClassPresenter(EpisodeUserDataProperty::class.java, EpisodeUserDataPresenter())
      addClassPresenter(MovieUserDataAltProperty::class.java, MovieUserDataPresenter())
    }
  )

  /**
   * Rebuilt on every access from the Long in the fragment arguments; requireArguments throws if
   * the fragment has no arguments.
   */
  val args: Screen.Catchup
    get() = Screen.Catchup(
      requireArguments().getLong(
        StringDecryptor.decrypt("ScKit-aa16dc307645b3f07f3c7531d1d48d3a", "ScKit-06ddfbbd71704d47")
      )
    )

  override fun launchRestartableJobs(scope: CoroutineScope) {
    val model = viewModel
    // Runs on Dispatchers.Default, but every view change is wrapped in main.
    scope.launch(Dispatchers.Default) { // tab state transition animations
      val screenSize = requireContext().getScreenSize()
      val animator = ValueAnimator()
      // The update listener is attached only if a binding exists when this job starts; otherwise
      // the animator runs without touching any view.
      binding?.let { binding ->
        animator.addUpdateListener { animation ->
          val holders = animation.values
          // Indices 0, 1 and 2 follow the order of the holders passed to setValues below, so
          // reordering those holders swaps which property each value drives.
          binding.daysGrid.alpha = animation.getAnimatedValue(holders[0].propertyName) as Float
          binding.headerView.alpha = animation.getAnimatedValue(holders[1].propertyName) as Float
          binding.daysGrid.translationX = animation.getAnimatedValue(holders[2].propertyName) as Float
        }
        animator.duration = 200L
      }

      // collectLatest cancels the work for the previous tab when a new tab arrives before that
      // work has finished.
      tabState.collectLatest { tab ->
        main {
          val currentBinding = binding ?: return@main
          val translationX: Float
          val daysAlpha: Float
          when (tab) {
            CatchupTab.Categories -> {
              currentBinding.daysGrid.requestFocus()
              translationX = 0f
              daysAlpha = 1f
            }

            CatchupTab.Cards -> {
              // For a screen 1920 px wide this gives -960, which slides the day column half a
              // screen to the left.
              translationX = -(screenSize.width * 0.5f)
              currentBinding.cardsGrid.requestFocus()
              daysAlpha = 0f
            }

            CatchupTab.Profiles -> error("")
          }

          val headerAlpha = if (tab == CatchupTab.Cards) 0f else 1f
          // the overlay is only shown while the cards are focused
          currentBinding.cardsOverlay.visibility = if (tab != CatchupTab.Cards) View.INVISIBLE else View.VISIBLE
          // Cancelling first and reading the start values from the views lets an animation that
          // reverses midway continue from where it stopped instead of jumping.
          animator.cancel()
          animator.setValues(
            PropertyValuesHolder.ofFloat(
              StringDecryptor.decrypt("ScKit-3c72e8b3a6eba591b61cc0afb51b5e9c", "ScKit-da41d15f8e0c8670"),
              currentBinding.daysGrid.alpha, daysAlpha
            ),
            PropertyValuesHolder.ofFloat(
              StringDecryptor.decrypt("ScKit-b24907d9985ea5c948cad6851b465105", "ScKit-da41d15f8e0c8670"),
              currentBinding.headerView.alpha, headerAlpha
            ),
            PropertyValuesHolder.ofFloat(
              StringDecryptor.decrypt("ScKit-43e710b2c1407c545973e32e7633f05e", "ScKit-da41d15f8e0c8670"),
              currentBinding.daysGrid.translationX, translationX
            )
          )
          animator.start()
        }
      }
    }

    scope.launch(Dispatchers.Default) {
      val formatter = patternOrDefault(
        StringDecryptor.decrypt("ScKit-b142c635d95beb38a60e43de7c52d348", "ScKit-e59cecd66a0c082f")
      )
      model.tabDate.collectLatest { day ->
        main {
          // A null day makes time null, and the date text is then cleared.
          val time = day?.date?.atZone(model.zone)
          binding?.dateText?.text = time?.format(formatter)
        }
      }
    }

    scope.launch(Dispatchers.Default) {
      model.categories.collectLatest { days ->
        main {
          // A null diff callback replaces the whole list instead of diffing it.
          daysAdapter.setItems(days, null)
        }
      }
    }

    scope.launch(Dispatchers.Default) {
      model.cards.collectLatest { cards ->
        main {
          cardsAdapter.setItems(cards, null)
        }
      }
    }
  }

  override fun bindBinding(binding: EpgListBinding) {
    binding.apply {
      dateText.isVisible = true
      daysGrid.apply {
        requestFocus()
        // When the view is bound again, the existing ItemBridgeAdapter is pointed at the same
        // adapter instead of being replaced.
        if (adapter == null) {
          adapter = ItemBridgeAdapter(daysAdapter)
        } else {
          (adapter as ItemBridgeAdapter).setAdapter(daysAdapter)
        }
      }
      cardsGrid.apply {
        if (adapter == null) {
          adapter = ItemBridgeAdapter(cardsAdapter)
        } else {
          (adapter as ItemBridgeAdapter).setAdapter(cardsAdapter)
        }
        // The day column has already asked for focus, so the cards take it only when they already
        // hold items.
        if (cardsAdapter.size() > 0) requestFocus()
      }

      daysGrid.setOnChildSelectedListener { _, _, position, _ ->
        if (position in 0 until daysAdapter.size()) {
          viewModel.tabDate.value = daysAdapter.get(position) as? CatchupViewModel.Day
        }
      }
    }
  }

  /**
   * Returning true consumes the key, and returning false lets the focused grid handle it.
   * DPAD_LEFT on Categories is consumed and does nothing.
   */
  override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
    val tab = tabState.value
    val unexpectedTab = StringDecryptor.decrypt("ScKit-d9ef4daef6599c63ae07b20dc6a87fb8", "ScKit-06ddfbbd71704d47")
    when (keyCode) {
      KeyEvent.KEYCODE_DPAD_LEFT -> {
        when (tab) {
          CatchupTab.Categories -> {
          }

          CatchupTab.Cards -> {
            val cardRow = binding?.cardsGrid?.selectedPosition
            // This can only be null when the binding is gone, and focus then returns to the days.
            if (cardRow == null) {
              tabState.value = CatchupTab.Categories
              return true
            }
            // Unwraps the ItemBridgeAdapter holder to reach the row's own horizontal grid and read
            // its column.
            val rowHolder = (binding?.cardsGrid?.findViewHolderForAdapterPosition(cardRow) as? ItemBridgeAdapter.ViewHolder)
              ?.viewHolder as? CatchupPresenter.CatchupRowHolder
            val column = rowHolder?.binding?.rowGrid?.selectedPosition
            // For example, at column 3 the key passes to the row, which moves to column 2. At
            // column 0, or when no holder is found, focus goes back to the days.
            if (column != null && column > 0) return false // let the row grid handle the move
            // Only ACTION_DOWN switches the tab, but ACTION_UP still returns true below, so the
            // release is consumed too.
            if (event.action == KeyEvent.ACTION_DOWN) tabState.value = CatchupTab.Categories
          }

          CatchupTab.Profiles -> error(unexpectedTab + tab)
        }
      }

      KeyEvent.KEYCODE_DPAD_RIGHT -> {
        when (tab) {
          CatchupTab.Categories -> {
            // Key releases are consumed without changing the tab.
            if (event.action == KeyEvent.ACTION_DOWN) tabState.value = CatchupTab.Cards
          }

          CatchupTab.Cards -> return false
          CatchupTab.Profiles -> error(unexpectedTab + tab)
        }
      }

      else -> return false
    }
    return true
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val model = viewModel
    // This runs in the fragment's lifecycleScope, not the view's, so it runs once per fragment and
    // not once per view.
    lifecycleScope.launch(Dispatchers.Default) {
      // The resolver is pulled lazily from the app's Kodein container.
      val channelResolver: ChannelResolver by AppHolder.di.di.instance()
      val channelFlow = model.channel
      val resolved = try {
        channelResolver.findChannel(args.channelId, false)
      } catch (e: Throwable) {
        AppLogger.e(
          null,
          StringDecryptor.decrypt(
            "ScKit-dfda8d3fff65c403160ee57260c3ef65d4b6d78390776a503d8759ba33bf856d",
            "ScKit-2e1c11a4072a13a2"
          ),
          e
        )
        null
      }
      // A null value here makes the card click fall back to an empty channel name in the
      // QueueItem.
      channelFlow.value = resolved
    }
  }
}
