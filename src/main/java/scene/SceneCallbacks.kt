package scene

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.smartplay.nextv.R
import w7.SelectionDetails

/** Shows the selected item in the hero of a browse screen (view_vod_header in [layout]); null empties it. */
class SceneCallbacks {
    fun bind(item: SelectionDetails?, layout: FrameLayout?) {
        layout ?: return
        layout.findViewById<TextView>(R.id.title).text = item?.title
        layout.findViewById<TextView>(R.id.subtitle).text = item?.subtitle
        layout.findViewById<TextView>(R.id.description).text = item?.description
        layout.findViewById<ImageView>(R.id.image).load(item?.image)
    }
}
