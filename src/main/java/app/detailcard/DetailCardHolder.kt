package app.detailcard

import ru.sellenex.kmp.rpc.rpcmobile.DetailCard

/** What a long click on an account row works on (ItemLongClickListener kind 1): the account's card. */
interface DetailCardHolder {
    val card: DetailCard
}
