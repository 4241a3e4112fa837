package app.form

import kotlinx.serialization.Serializable

/**
 * Вид экрана формы из API ([ApiDefault.type]): CATEGORY - одна серверная форма (GxRemoteForm),
 * APPLICATION - приложение из состояний (GxRemoteApp). Deep links /form/… and /app/… give these two.
 */
@Serializable
enum class FormType {
    CATEGORY,
    APPLICATION,
}
