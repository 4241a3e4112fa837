/*
 * Supplies the Compose body of an InvoiceBinding. Kind 0 wraps kind 1 in the app theme. Kind 1
 * collects the binding's invoice state and, once it is non-null, turns the first abonent service
 * and the first action into a SimpleCard that renderCard draws. The card's text comes from billing
 * names, and its target comes from a mapping of action types to screens.
 */
package app.card

import u2.*
import abonent.payment.ExInvoice
import app.button.MessageRAction
import app.button.ScreenState
import app.requests.model.RequestActionState
import theme.AppThemeConfig
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService
import ru.sellenex.kmp.rpc.urequest.RActionType

class InvoiceContentLambda(
        val owner: InvoiceBinding,
        val kind: Int,
    ) : Function2<androidx.compose.runtime.Composer, Int, Unit> {
        override fun invoke(src: androidx.compose.runtime.Composer, dest: Int) {

            when (kind) {
                0 -> {
                    // The body runs unless the change bits in dest mark the call as skippable; in
                    // that case the group is skipped.
                    if (src.shouldExecute((dest and 3) != 2, dest and 1)) {
                        AppThemeConfig.ThemedContent(48, c3.x_2.d(1226043794, InvoiceContentLambda(owner, 1), src), src, false)
                    } else {
                        src.skipToGroupEnd()
                    }
                }
                else -> {
                    if (src.shouldExecute((dest and 3) != 2, dest and 1)) {
                        // Collection starts from the flow's current value, so the first frame
                        // matches the state.
                        val value = u2.b_2.e(owner.state, owner.state.value, kotlin.coroutines.EmptyCoroutineContext, src, 0, 0).value as ExInvoice?
                        if (value == null) {
                            // The null and non-null branches use different group keys, so Compose
                            // keeps their contents apart.
                            src.startReplaceGroup(668866377)
                        } else {
                            src.startReplaceGroup(668866378)
                            var card = src.rememberedValue()
                            // Builds the card once and keeps it in the composition.
                            if (card === androidx.compose.runtime.Composer.Empty) {
                                // first() throws when abonentServices is empty, and the cast
                                // throws if the element is not an AbonentService.
                                val service = value.abonentServices.first() as AbonentService
                                // A missing abonent or billing gives empty strings rather than
                                // null.
                                val subtitle = service.abonent?.billing?.invoiceName ?: ""
                                val address = service.abonent?.billing?.name ?: ""
                                // Only the first action is considered, and a list with no actions
                                // leaves the card without a name, destination or screen.
                                val action = value.actions.firstOrNull() as RequestActionState?
                                val destination = action?.action?.destination

                                val pair =
                                    if (action != null) {
                                        // USER_REQUEST opens the user requests screen with a
                                        // message for the action. VOTES opens votes with no
                                        // message. The other three types give no screen.
                                        when (action.action.type) {
                                            RActionType.USER_REQUEST -> ScreenState.USER_REQUESTS to MessageRAction(action)
                                            RActionType.VOTES -> ScreenState.VOTES to null
                                            RActionType.FORM,
                                            RActionType.SERVICE,
                                            RActionType.APP,
                                            -> null
                                        }
                                    } else {
                                        null
                                    }

                                val name = action?.action?.name

                                // A destination wins over the screen pair. For example, an APP
                                // action with a destination gives CardType.APP, a VOTES action
                                // without one gives DESTINATION, and a FORM action without one
                                // gives EMPTY.
                                val target =
                                    if (destination != null) {
                                        CardType.APP
                                    } else if (pair == null) {
                                        CardType.EMPTY
                                    } else {
                                        CardType.DESTINATION
                                    }

                                // With action name N, subtitle S and address A, the card shows N
                                // as its title and S, a line break, then A as its text. Without a
                                // name it shows S over A.
                                card = if (!name.isNullOrEmpty()) {
                                    SimpleCard(
                                        name = name,
                                        desc = "$subtitle\n$address",
                                        type = target,
                                        appDestination = destination,
                                        fragmentId = pair?.first,
                                        messageRAction = pair?.second,
                                    )
                                } else {
                                    SimpleCard(
                                        name = subtitle,
                                        desc = address,
                                        type = target,
                                        appDestination = destination,
                                        fragmentId = pair?.first,
                                        messageRAction = pair?.second,
                                    )
                                }
                                src.updateRememberedValue(card)
                            }

                            renderCard(card as SimpleCard, null, src, 8)
                        }
                        src.endReplaceGroup()
                    } else {
                        src.skipToGroupEnd()
                    }
                }
            }
        }
    }
