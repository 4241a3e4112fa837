/*
 * Shows the user a response to a failed operation, chosen from code and from the error's type.
 * When the activity is live, the first matching branch picks a message dialog, a details dialog,
 * an error dialog or a toast. Some dialogs take a yes/no callback that either emails support or
 * reruns retry after UiHelper.longDelay. When the activity is null or finishing, it falls back to
 * a long toast of the formatted error on the application context.
 */
package app

import android.app.Activity
import android.content.Context
import app.api.ApiException
import app.cards.SessionException
import app.cookies.CookieException
import app.dialog2.UiHelper
import app.util2.AppComponent
import app.util2.ErrorFormatter
import java.io.IOException

class ErrorDialogAction(
    val activity: Activity?,
    val error: Throwable,
    val context: Context,
    val code: Int,
    val title: String,
    val showFullReport: Boolean,
    val retry: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // A finishing activity is treated the same as a null one and gets the toast fallback
        // below.
        if (activity != null && !activity.isFinishing) {
            // Branches are tried in order, so code checks win over type checks: an ApiException
            // with code 401 gets the login prompt, not the retry dialog.
            when {
                listOf(401).contains(code) -> {
                    UiHelper.createMessageDialog(
                        activity,
                        "Внимание",
                        error.message
                            ?: "Введите учетные данные и нажмите «Войти с паролем». Для восстановления пароля нажмите «Забыли пароль». " +
                            " Для регистрации нажмите «Регистрация»."
                    ).show()
                }
                // The range is inclusive, so both 500 and 600 land here.
                code in 500..600 -> {
                    UiHelper.createDetailsDialog(
                        activity,
                        error.message ?: "Возникла проблема, мы уже работаем над устранением",
                        title,
                        null
                    ).show()
                }
                code == -3 -> {
                    if (showFullReport) {
                        UiHelper.createErrorDialog(activity, error).show()
                    } else {
                        UiHelper.createDetailsDialog(
                            activity,
                            "Возникла проблема, отправить письмо с описанием проблемы в поддержку?",
                            title
                        ) {
                            if (it) {
                                val supportMessage = UiHelper.buildSupportMessage(
                                    AppComponent.component(
                                        activity
                                    )
                                )
                                // The code and title are appended to the second element without a
                                // separator, e.g. code -3 and title Login add error: -3 Login
                                // directly after the existing text.
                                val message = supportMessage.first to supportMessage.second + "error: $code $title"
                                UiHelper.sendEmail(
                                    activity,
                                    arrayOf(AppComponent.component(activity).config().packageName),
                                    message.first,
                                    message.second
                                )
                            }
                        }.show()
                    }
                }
                // The toast uses the application context instead of the activity.
                code in listOf(404) -> {
                    val applicationContext = activity.applicationContext
                    UiHelper.showToast(
                        applicationContext,
                        "Сервис недоступен, попробуйте обновить приложение или войдите позже"
                    )
                }
                error is SessionException -> {
                    UiHelper.createErrorDialog(activity, error).show()
                }
                // Only on confirmation is retry scheduled, after UiHelper.longDelay; declining
                // does nothing.
                error is ApiException || error is CookieException || error is IOException -> {
                    UiHelper.createDetailsDialog(
                        activity,
                        "Возможно отсутствует интернет...<br>Попробовать еще раз?",
                        title
                    ) { flag ->
                        if (flag) {
                            UiHelper.runDelayed(UiHelper.longDelay) {
                                retry()
                            }
                        }
                    }.show()
                }
                else -> {
                    UiHelper.createErrorDialog(activity, error).show()
                }
            }
        } else {
            // The fallback reaches the application context through AppComponent.get on the passed
            // context, since no usable activity exists.
            val component = AppComponent.get(context)
            val applicationContext = component.applicationContext
            if (error != null) {
                UiHelper.makeToast(
                    applicationContext,
                    UiHelper.fromHtml(
                        ErrorFormatter.format(error)
                    ),
                    isLong = true
                ).show()
            }
        }
    }
}
