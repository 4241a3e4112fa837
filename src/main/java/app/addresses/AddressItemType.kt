package app.addresses

/**
 * Вид строки списка адресов (app.card.ListEntry.type); code is the RecyclerView view type that
 * PresentationAdapter.onCreateViewHolder switches on (1 is the service row, 3 the vote row).
 */
enum class AddressItemType(val code: Int) {
    HEADER(0),
    INVOICE(2),
    INFO(4),
    INFOS(5),
}
