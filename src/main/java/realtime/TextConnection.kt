package realtime

import kotlinx.coroutines.flow.StateFlow
import status.ConnectionStatus

/** A text connection to the pairing panel (OKHTTPConnectionProvider): its state, the latest message, sending, closing. */
interface TextConnection {
    fun connectionState(): StateFlow<ConnectionStatus?>

    /** The latest text message received ("" before the first). */
    fun messages(): StateFlow<String>

    fun send(text: String)

    fun disconnect()
}
