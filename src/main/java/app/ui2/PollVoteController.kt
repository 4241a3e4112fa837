/*
 * Builds a list adapter for poll rows from suppliers of disposables, context and poll plus reload
 * and change callbacks, passing them to an ActionDispatcher cast as the holder handler.
 */
package app.ui2

import android.content.Context
import app.items.ListItemAdapter
import io.reactivex.disposables.CompositeDisposable as DisposableStore
import app.items.ItemViewHolder
import ru.sellenex.kmp.rpc.rpcmobile.Poll
import ru.sellenex.kmp.rpc.rpcmobile.PollDetails

class PollVoteController(
  getDisposables: () -> DisposableStore,
  getActivity: () -> Context,
  getPoll: () -> Poll?,
  load: (MutableList<PollDetails>?) -> Unit,
  onChanged: () -> Unit
) : ListItemAdapter(
  ActionDispatcher(
    getPoll,
    getActivity,
    getDisposables,
    load,
    onChanged
  ) as (ItemViewHolder) -> Unit,
  ActionKind(0, getPoll),
)
