package app.formui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Сообщение об ошибке формы в карточке (error container colours); a null modifier fills the width.
 */
object CardComposables {
    @Composable
    fun show(message: String?, modifier: Modifier?) {
        Card(
            modifier = modifier ?: Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.errorContainer,
                contentColor = MaterialTheme.colorScheme.onErrorContainer,
            ),
        ) {
            Text(message.orEmpty(), Modifier.padding(12.dp))
        }
    }
}

/**
 * Сообщение формы в виде снэкбара; a null modifier gives the default padding.
 */
object SnackbarComposables {
    @Composable
    fun show(message: String?, modifier: Modifier?) {
        Snackbar(modifier = modifier ?: Modifier.padding(8.dp)) {
            Text(message.orEmpty())
        }
    }
}
