/*
 * Pairs an attachment with the request message that carries it.
 */
package app.requests.model

import ru.sellenex.kmp.rpc.urequest.RAttachment
import ru.sellenex.kmp.rpc.urequest.RUserRequestMessage

class AttachmentMessage(val attachment: RAttachment, val message: RUserRequestMessage)
