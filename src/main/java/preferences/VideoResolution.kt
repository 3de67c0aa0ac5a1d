package preferences

/** A display mode that the auto-frame-rate setting picked: its id, size and refresh rate. */
data class VideoResolution(val id: Int, val width: Int, val height: Int, val frameRate: Float)

/** Writes each part of a stored resolution summary. */
object VideoResolutionFormatter : (Any) -> CharSequence {
    override fun invoke(value: Any): CharSequence = value.toString()
}
