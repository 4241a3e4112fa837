package abonent.payment

data class MRConsumResult(val text: String?, val level: Level2) {
    companion object {
        /**
         * Shared error result that carries no text.
         */
        val errorResult: MRConsumResult = MRConsumResult(null, Level2.ERROR)
    }
}
