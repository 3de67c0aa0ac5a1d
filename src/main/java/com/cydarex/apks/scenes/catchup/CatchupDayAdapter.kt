/*
 * Presents catch-up days as small category cards. inflateView builds each card and wires its focus
 * handling. createItemBinder pairs the binding with a TimeLabelBinder, which reads this adapter's
 * formatter and zone to write the day label.
 */
package com.cydarex.apks.scenes.catchup

import actions.PostedAction
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cydarex.apks.utils.BaseCardPresenter
import com.cydarex.apks.utils.BindingPresenterViewHolder
import bindings.ViewholderSmallCategoryBinding
import focus.FocusCallback
import formatting.patternOrDefault
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import listeners.FocusListener
import strings.StringDecryptor as u5d9u2071u2ceu674u2c9u1d4e

class CatchupDayAdapter : BaseCardPresenter() {

    /**
     * The pattern comes from an encoded string through patternOrDefault; TimeLabelBinder formats
     * every day key with it.
     */
    val timeFormatter: DateTimeFormatter = patternOrDefault(
        u5d9u2071u2ceu674u2c9u1d4e.ᵢˋٴـᵎﾞˈـʽⁱˈᵔᴵᴵˎˑˎʼﾞʼ(
            "ScKit-6731960e59c604bc0bc9a35113e80053",
            "ScKit-f5ef148db20790db"
        )
    )
    /**
     * Captured once per adapter, so a later change of the system zone doesn't reach labels bound
     * by this adapter.
     */
    val zoneId: ZoneId = ZoneId.systemDefault()

    override fun inflateView(
        inflater: LayoutInflater,
        parent: RecyclerView
    ): ViewBinding {
        val root = ViewholderSmallCategoryBinding.inflate(inflater, parent, false)

        root.container.apply {
            onFocusChangeListener = FocusListener(
                root,
                0,
                FocusCallback(5, root)
            )
            // Apply the current focus state right away
            onFocusChangeListener?.onFocusChange(this, hasFocus())

            // Queued on the view's message queue, so the action runs after inflateView has
            // returned, not during it.
            post(
                PostedAction(
                    root,
                    7,
                    parent
                )
            )
        }

        return root
    }

    /**
     * The cast holds only for bindings made by inflateView; any other ViewBinding throws
     * ClassCastException.
     */
    override fun createItemBinder(binding: ViewBinding): BindingPresenterViewHolder<*, *> =
        BindingPresenterViewHolder.Callback(
            binding as ViewholderSmallCategoryBinding, TimeLabelBinder(this)
        )

    /**
     * Delegates, so both entry points build the same binder.
     */
    override fun newWrapper(view: ViewBinding) = createItemBinder(view)

}
