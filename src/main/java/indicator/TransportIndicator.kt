package indicator

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The transport icon's fade: [show] makes it appear at full size, then fade out. */
class DefaultTransportIndicatorState(
    val alpha: Animatable<Float, AnimationVector1D>,
    val scale: Animatable<Float, AnimationVector1D>,
    private val scope: CoroutineScope,
) {
    fun show() {
        scope.launch {
            alpha.snapTo(1f)
            scale.snapTo(0.8f)
            scale.animateTo(1f)
            delay(600)
            alpha.animateTo(0f)
        }
    }
}

/** The play, pause, rewind or forward icon that a key press shows over the video. */
@Composable
fun TransportIndicator(icon: Int, state: DefaultTransportIndicatorState) {
    Image(
        painter = painterResource(icon),
        contentDescription = null,
        modifier = Modifier.graphicsLayer(
            alpha = state.alpha.value,
            scaleX = state.scale.value,
            scaleY = state.scale.value,
        ),
    )
}
