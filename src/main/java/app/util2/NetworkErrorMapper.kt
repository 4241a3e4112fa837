package app.util2

import app.error.ApiException
import java.io.EOFException
import java.io.IOException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLException
import kotlinx.coroutines.TimeoutCancellationException

/**
 * Преобразует сетевые исключения в ApiException с понятными русскоязычными сообщениями.
 */
fun mapError(source: Throwable): Throwable = when (source) {
    is TimeoutCancellationException -> {
        // TimeoutCancellationException is also a CancellationException, so this branch must stay
        // above the plain cancellation branch.
        reportError(source)
        ApiException(1, "Превышено время ожидания ответа.\nПопробуйте чуть позже повторить попытку.")
    }
    // EOFException раньше IOException — is IOException ловит и EOFException
    is EOFException -> {
        reportError(source)
        ApiException(3, "Сервер неожиданно разорвал соединение.\nПопробуйте чуть позже повторить попытку.")
    }
    is SSLException -> {
        reportError(source)
        ApiException(2, "Ошибка проверки сертификата сервера.\nПроверьте наличие обновлений Вашего устройства")
    }
    is IOException -> {
        reportError(source)
        // Cancellation is not reported and loses its original cause. Any other error is returned
        // unchanged.
        ApiException(0, "Обрыв соединения.\n Проверьте подключение к Интернету.")
    }
    is CancellationException -> CancellationException("Отмена")
    else -> source
}

/** Network failures are written to the log before they are turned into a user message. */
private fun reportError(source: Throwable) {
    android.util.Log.w("NetworkErrorMapper", source.rootMessage, source)
}

/** The same mapping for callers that name the object. */
object NetworkErrorMapper {
    @JvmStatic
    fun mapError(source: Throwable): Throwable = app.util2.mapError(source)
}
