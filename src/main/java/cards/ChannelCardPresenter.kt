package cards

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.leanback.widget.Presenter
import bindings.NameCardBinding
import com.smartplay.nextv.R
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import models.Channel

/**
 * A programme of a catch-up row: its time and title. A click on a programme that has not begun
 * shows the epg_is_future message; another goes to [onClick]. A long press opens its other sources.
 */
class ChannelCardPresenter(private val onClick: (Channel) -> Unit) : Presenter() {
    class Holder(val binding: NameCardBinding) : ViewHolder(binding.root)

    private val format = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withZone(ZoneId.systemDefault())

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        Holder(NameCardBinding.inflate(LayoutInflater.from(parent.context), parent, R.layout.big_epg_card))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val binding = (viewHolder as Holder).binding
        val program = item as Channel
        binding.name.text = program.title
        binding.time?.text = format.format(program.start)
        binding.root.setOnClickListener {
            if (program.start.isAfter(Instant.now())) {
                Toast.makeText(it.context, R.string.epg_is_future, Toast.LENGTH_SHORT).show()
            } else {
                onClick(program)
            }
        }
        binding.root.setOnLongClickListener(ProgramLongClickListener(program))
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        viewHolder.view.setOnClickListener(null)
        viewHolder.view.setOnLongClickListener(null)
    }
}
