package flows

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.Flow

/** The values of the live data, as a flow. */
fun <T> LiveData<T>.toFlow(): Flow<T> = asFlow()
