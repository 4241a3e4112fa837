/*
 * A services screen that lists two entries, votes and the votes archive, through a
 * ListFunctionPair adapter. The adapter's two callbacks delegate to DispatchFunction2 variants 9
 * and 10.
 */
package app.ui6

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.button.ScreenState
import app.form.RecyclerFragment
import app.items.ValueHolder
import app.requests.model.ListFunctionPair
import app.ui5.DispatchFunction2
import com.telrotec.mobile.R
import java.util.UUID

class ServicesFragment : RecyclerFragment() {

    override val title = "Сервис"
    override val isMenuSuppressed = false
    override val state = ScreenState.DETAILS

    override fun onCreateContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        recyclerView?.adapter = adapter
    }


    /**
     * The ids are random per fragment instance, so they differ each time the fragment is created.
     */
    val items = listOf(
        DetailsAction(
            id = UUID.randomUUID(),
            state = ScreenState.VOTES,
            name = "Голосования",
            description = "Голосования инициированные Вашей УК",
            icon = R.drawable.ic_baseline_how_to_vote_24
        ),
        DetailsAction(
            id = UUID.randomUUID(),
            state = ScreenState.VOTES_HISTORY,
            name = "Архив голосований",
            description = "Архив прошедших голосований",
            icon = R.drawable.ic_history_black_24dp
        )
    )

    /**
     * Declared after items because property initializers run in order. If it were moved above,
     * items would still be null here.
     */
    val adapter = ListFunctionPair(items.map { ValueHolder(it) }.toMutableList(), { h, i -> DispatchFunction2(9).invoke(h, i) }, { h, v -> DispatchFunction2(10).invoke(h, v) })
}
