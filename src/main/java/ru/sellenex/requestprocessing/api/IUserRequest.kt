/*
 * Declares the user request operations, each keyed by a pan: lookups go from an invoice and action
 * to their actions and form, through calc on a filled form, to a request's statuses, messages and
 * attachments, with calls for marking read, revoking, messaging and attaching.
 */
package ru.sellenex.requestprocessing.api

import ru.sellenex.api.form.GxForm
import ru.sellenex.kmp.rpc.urequest.RAction
import ru.sellenex.kmp.rpc.urequest.RCalcResponse
import ru.sellenex.kmp.rpc.urequest.RUserRequest
import ru.sellenex.kmp.rpc.urequest.RUserRequestMessage
import ru.sellenex.kmp.rpc.urequest.RUserRequestStatus

interface IUserRequest {

    fun actions(pan: String, invoiceId: String, actionId: String): List<RAction>

    fun mainAction(pan: String, invoiceId: String, actionId: String): RAction

    fun getForm(pan: String, invoiceId: String, actionId: String): GxForm

    fun calc(pan: String, form: GxForm): RCalcResponse

    fun userRequest(pan: String, id: String): RUserRequest
    fun userRequests(pan: String, invoiceId: String, actionId: String): List<RUserRequest>

    fun getStatuses(pan: String, userRequestId: String): List<RUserRequestStatus>

    fun getMessages(pan: String, userRequestId: String): List<RUserRequestMessage>

    /**
     * Attachments come back as the same message type that getMessages returns.
     */
    fun getAttachments(pan: String, userRequestId: String): List<RUserRequestMessage>

    fun readMessages(pan: String, messageIds: List<String>)

    fun revokeRequest(pan: String, userRequestId: String): String

    fun sendMessage(pan: String, userRequestId: String, text: String): RUserRequestMessage

    fun sendAttachments(pan: String, userRequestId: String, attachmentUuids: List<String>): List<RUserRequestMessage>

    fun deleteAttachment(pan: String, uuid: String)
}
