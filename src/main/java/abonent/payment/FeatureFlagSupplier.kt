package abonent.payment

import java.util.Locale

/**
 * Initializer for the lazy values of [FinancesRepository]: index 0 parses the account rights,
 * the other indexes tell whether a given right is present.
 */
internal class FeatureFlagSupplier(private val owner: FinancesRepository, private val index: Int) : () -> Any {
    override fun invoke(): Any {
        return when (index) {
            0 -> {
                // Right names are matched to enum constants case-insensitively. Names with no
                // matching constant are dropped.
                owner.account.getRights()
                    .orEmpty()
                    .filterNotNull()
                    .map { it.uppercase(Locale.ROOT) }
                    .mapNotNull { name ->
                        try {
                            ActionClickListener.valueOf(name)
                        } catch (e: IllegalArgumentException) {
                            null
                        }
                    }
            }

            // Every other index reads rights, which forces index 0 to evaluate first. Any index
            // above 4 checks SBERPAY.
            1 -> (owner.rights.value as List<*>).contains(ActionClickListener.VOTES)
            2 -> (owner.rights.value as List<*>).contains(ActionClickListener.MARKET)
            3 -> (owner.rights.value as List<*>).contains(ActionClickListener.AUTO_UPDATE)
            4 -> (owner.rights.value as List<*>).contains(ActionClickListener.BETA)
            else -> (owner.rights.value as List<*>).contains(ActionClickListener.SBERPAY)
        }
    }
}
