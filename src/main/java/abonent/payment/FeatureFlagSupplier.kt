/*
 * Computes the lazy values of AccountData, chosen by index: index 0 turns the account's right
 * names into AccountRight values, and each higher index checks that parsed list for one right, so
 * reading any flag first forces the rights list to be parsed.
 */
package abonent.payment

import java.util.Locale

/**
 * Initializer for the lazy values of [AccountData]: index 0 parses the account rights,
 * the other indexes tell whether a given right is present.
 */
internal class FeatureFlagSupplier(private val owner: AccountData, private val index: Int) : () -> Any {
    override fun invoke(): Any {
        return when (index) {
            0 -> {
                owner.account.rights
                    .orEmpty()
                    .filterNotNull()
                    .map { it.uppercase(Locale.ROOT) }
                    .mapNotNull { name ->
                        try {
                            AccountRight.valueOf(name)
                        } catch (e: IllegalArgumentException) {
                            // Names with no matching AccountRight are dropped, so "beta" becomes
                            // BETA but an unknown name adds nothing.
                            null
                        }
                    }
            }

            1 -> (owner.rights.value as List<*>).contains(AccountRight.VOTES)
            2 -> (owner.rights.value as List<*>).contains(AccountRight.MARKET)
            3 -> (owner.rights.value as List<*>).contains(AccountRight.AUTO_UPDATE)
            4 -> (owner.rights.value as List<*>).contains(AccountRight.BETA)
            else -> (owner.rights.value as List<*>).contains(AccountRight.SBERPAY)
        }
    }
}
