package w6

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.smartplay.nextv.R

/** View binding of fragment_download: the download state and the category filter entries. */
class FragmentDownloadBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    val status: TextView = rootView.findViewById(R.id.status)
    val filters: LinearLayout = rootView.findViewById(R.id.filters)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentDownloadBinding(inflater.inflate(R.layout.fragment_download, parent, attachToParent) as LinearLayout)
    }
}
