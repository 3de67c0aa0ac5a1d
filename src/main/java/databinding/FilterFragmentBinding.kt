package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.leanback.widget.VerticalGridView
import androidx.viewbinding.ViewBinding
import com.smartplay.nextv.R

/** View binding of fragment_filter: the categories of one kind with their ticks, and the buttons. */
class FilterFragmentBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    val content: View = rootView.findViewById(R.id.content)
    val loading: View = rootView.findViewById(R.id.loading)
    val categoryList: VerticalGridView = rootView.findViewById(R.id.categoryList)
    val selectAllButton: Button = rootView.findViewById(R.id.selectAllButton)
    val unselectAllButton: Button = rootView.findViewById(R.id.unselectAllButton)
    val doneButton: Button = rootView.findViewById(R.id.doneButton)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FilterFragmentBinding(inflater.inflate(R.layout.fragment_filter, parent, attachToParent) as FrameLayout)
    }
}
