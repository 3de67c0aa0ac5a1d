/*
 * Shows an actor's detail screen as a Leanback list. onCreate reads the actor id from the
 * arguments and asks the shared view model to load it, while launchRestartableJobs collects the
 * view model's state on the IO dispatcher. Each non-null state is checked, turned into up to four
 * rows (actor, optional subscription row, movies, shows) and handed to the adapter on the main
 * thread after a 300 ms pause. Any failure in that flow shows a reusable alert dialog and clears
 * the list. The view model lives in a back stack entry's store, so that destination must be on the
 * back stack before the first access.
 */
package com.cydarex.apks.scenes.actor

import android.os.Bundle
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ItemBridgeAdapter
import com.cydarex.apks.utils.BindingFragment
import com.cydarex.apks.utils.main
import com.smartplay.nextv.R
import content.ContentSummary
import bindings.FragmentActorBinding
import dialogs.AlertDialogBuilder
import diff.ItemDiffCallback
import fr.selleren.domain.resolvers.FullDetailsActor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import model.Identifiable
import navigation.DestinationRoute
import x6.FragmentActions
import presenters.ActorPresenter
import presenters.ActorSubscription
import presenters.ActorSubscriptionPresenter
import presenters.ContentPresenter
import reflection.Annotations
import strings.StringDecryptor as StringDecoder

class ActorFragment : BindingFragment<FragmentActorBinding>(FragmentActorBinding::inflate) {
   // The view model is scoped to the owner found by the path declared on ActorId
   private val actorViewModel: ActorViewModel by run {
      val annotation = Annotations.find(FragmentActions.ActorId::class.java)
      val path = (annotation as DestinationRoute).path
      // lazy defers the back stack lookup until the view model is first read, when
      // findNavController can work, and getBackStackEntry throws if no entry for path is on the
      // stack.
      val owner = lazy { findNavController().getBackStackEntry(path) }
      createViewModelLazy(
         ActorViewModel::class,
         { owner.value.viewModelStore },
         { owner.value.defaultViewModelCreationExtras },
         { owner.value.defaultViewModelProviderFactory }
      )
   }
   /**
    * The presenter is picked by the item's class, so each row type built in launchRestartableJobs
    * needs a matching entry here.
    */
   private val adapter = ArrayObjectAdapter(ClassPresenterSelector().apply {
      addClassPresenter(FullDetailsActor::class.java, ActorPresenter())
      addClassPresenter(ContentSummary::class.java, ContentPresenter())
      addClassPresenter(ActorSubscription::class.java, ActorSubscriptionPresenter())
   })

   /**
    * Built on the first error and reused afterwards, and the message is replaced before each show.
    */
   private val errorDialog by lazy {
      AlertDialogBuilder(requireContext(), 0).apply {
         setTitle(R.string.information)
         setMessage("")
      }.setPositiveButton(R.string.got_it) { d, _ ->
         d.dismiss()
      }.create()
   }

   override fun bindBinding(binding: FragmentActorBinding) {
      binding.list.adapter = ItemBridgeAdapter(adapter)
   }

   override fun launchRestartableJobs(scope: CoroutineScope) {
      scope.launch(Dispatchers.IO) {
         actorViewModel.state.filterNotNull().onEach {
            // A state passes when it has a subscription, movies or shows, and the actor alone is
            // not enough. The throw below ends the upstream flow and goes to catch.
            if (it.hasSubscription || it.movies != null || it.shows != null) {
               return@onEach
            }
            // Nothing to show for this actor
            throw ActorLoadException()
         }.map {
            // listOfNotNull drops the missing rows. For example, an actor with movies but no shows
            // and no subscription yields two items, the actor and then the movies.
            listOfNotNull(
               it.actor,
               if (!it.hasSubscription) null else ActorSubscription(it.actor),
               it.movies,
               it.shows
            )
         }.catch {
            // catch runs on the IO dispatcher, so the dialog is touched only inside main. After
            // the empty list is emitted, the upstream has ended and no later state reaches this
            // job.
            main {
               val message = if (it is ActorLoadException) StringDecoder.decode(
                  "ScKit-80c9bab1f3f46bda6caed1bff1b1c176",
                  "ScKit-50487d61767f3576"
               ) else
                  getString(R.string.an_error_occured, it.message ?: it.javaClass.simpleName)
               errorDialog.setMessage(message)
               errorDialog.show()
            }
            emit(emptyList())
         }.collectLatest { list ->
            delay(300)
            // collectLatest cancels a pending delay when a newer list arrives. A burst of states
            // within 300 ms therefore updates the adapter once, with the last list.
            main {
               adapter.setItems(list, ActorDiffCallback())
            }
         }
      }
   }

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      // Reading the property here creates the view model in the back stack entry's store before
      // load runs.
      val viewModel = actorViewModel
      val actorId =
         requireArguments().getLong(
            StringDecoder.decode("ScKit-02f4091bc820fb03917046ac76cc431a", "ScKit-c373f7cb023d304a")
         ).let { FragmentActions.ActorId(it) }.value
      viewModel.load(actorId)
   }

   /**
    * Because areItemsTheSame returns false, setItems treats every row as removed and inserted
    * again. areContentsTheSame, which compares only classes, is then not asked about matched
    * pairs.
    */
   class ActorDiffCallback : ItemDiffCallback<Identifiable>() {
      override fun areItemsTheSame(oldItem: Identifiable, newItem: Identifiable): Boolean {
         return false
      }

      override fun areContentsTheSame(oldItem: Identifiable, newItem: Identifiable): Boolean {
         return oldItem.javaClass == newItem.javaClass
      }
   }

   data class UiState(
      val hasSubscription: Boolean,
      val actor: FullDetailsActor?,
      val movies: ContentSummary?,
      val shows: ContentSummary?
   ) {
      /** The state under the names loadActor gives it: loading, actor, movies row, series row. */
      companion object {
         operator fun invoke(isLoading: Boolean, actor: FullDetailsActor?, actorMovies: ContentSummary?, actorSeries: ContentSummary?) =
            UiState(isLoading, actor, actorMovies, actorSeries)
      }
   }

   /**
    * Marks a state that holds nothing but the actor, and catch shows a fixed message for it
    * instead of the generic error text.
    */
   class ActorLoadException : Exception()
}
