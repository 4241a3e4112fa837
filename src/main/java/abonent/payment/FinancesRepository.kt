/*
 * Wraps an Account with its crypto helper and exposes cleaned views of it: null entries are
 * dropped from pinned messages and detail cards, an empty welcome URL becomes null, and the rights
 * and per-right flags are computed lazily through FeatureFlagSupplier.
 */
package abonent.payment

import app.AccountCrypto
import io.reactivex.disposables.CompositeDisposable
import ru.sellenex.kmp.rpc.rpcmobile.Account
import ru.sellenex.kmp.rpc.rpcmobile.DetailCard
import ru.sellenex.kmp.rpc.rpcmobile.Message

class AccountData(val account: Account, val exCrypt: AccountCrypto) {
    val pinStore: CompositeDisposable = CompositeDisposable()
    val welcomeUrl: String? = account.welcomeUrl?.takeIf { it.isNotEmpty() }

    /**
     * The account is identified by its PAN.
     */
    val userId: String? = account.pan
    var pinnedMessages: List<Message> = account.pinedMessages.orEmpty().filterNotNull()

    /**
     * Rebuilt from the account on each read, so changes to the returned list are not written back.
     */
    val detailCards: MutableList<DetailCard>
        get() = account.detailCards.orEmpty().filterNotNull().toMutableList()

    val rights = lazy(FeatureFlagSupplier(this, 0))
    val votesEnabled: Lazy<Any> = lazy(FeatureFlagSupplier(this, 1))
    val marketEnabled: Lazy<Any> = lazy(FeatureFlagSupplier(this, 2))
    val autoUpdateEnabled: Lazy<Any> = lazy(FeatureFlagSupplier(this, 3))
    val betaEnabled: Lazy<Any> = lazy(FeatureFlagSupplier(this, 4))
    val sberPayEnabled: Lazy<Any> = lazy(FeatureFlagSupplier(this, 5))

    init {
        account.detailCards = account.detailCards?.filterNotNull()
    }
}
