package app.meter

import androidx.room.s0_2
import app.cards.CardManager
import app.ui6.MrIndicationPhoto
import kotlinx.coroutines.CoroutineScope
import meters.CounterRepository

/**
 * Where the meter camera stores a photo taken instead of a recognised value: the same indication
 * repository the recognizer saves into (CardManager.indicationRepository, see DeferredAction),
 * journalled by androidx.room.s0_2 stage 17 as a photo-only indication (source type 2).
 */
class PhotoRepository(val indications: CounterRepository) {

    /** The scope photos are saved in (the repository's). */
    val scope: CoroutineScope get() = indications.scope

    suspend fun insert(photo: MrIndicationPhoto) {
        s0_2(photo, indications, null, 17).invoke(scope)
    }
}

fun CardManager.photoRepository(): PhotoRepository = PhotoRepository(indicationRepository())
