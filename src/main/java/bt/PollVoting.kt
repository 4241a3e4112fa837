package bt

import app.AccountCrypto
import app.cert.CertificateRequester
import crypto.CryptoLambda
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import ru.sellenex.kmp.rpc.rpcmobile.IRpcMobileSync
import ru.sellenex.kmp.rpc.rpcmobile.Poll
import ru.sellenex.kmp.rpc.rpcmobile.PollChoice

/**
 * Saves the user's vote on [choice] of [poll] through [rpc] (bt.FormLambda kind 0): the account's certificate is
 * asked for once and kept, the vote's text is signed with the device key and sent with saveVote; [onStatus] gets the
 * text the wait dialog shows. Returns 0 when saved, else an error code the caller reports.
 */
fun AccountCrypto.W(rpc: IRpcMobileSync, poll: Poll, choice: PollChoice, onStatus: (Any?) -> Any?, flags: Int): Int {
    if (CertificateRequester.loadCertificate(context) == null) {
        onStatus("Получение сертификата...")
        CryptoLambda(this, 23).invoke(rpc)
    }
    onStatus("Подпись голоса...")
    val message = buildJsonObject {
        put("poll", poll.uuid)
        put("choice", choice.uuid)
        put("vote", choice.vote)
    }.toString()
    val sign = sign(message, 0, flags) ?: return -1
    onStatus("Сохранение голоса...")
    return rpc.saveVote(message, sign) ?: -1
}
