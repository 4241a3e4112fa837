package app.theme2

import kotlinx.serialization.Serializable

/**
 * Набор размеров элементов разметки формы: каждая величина задаёт
 * горизонтальный и вертикальный отступ.
 */
@Serializable(with = GxFormDpSerializer::class)
data class GxFormDp(
    val item: DimensionPair = DimensionPair(8, 6),
    val small: DimensionPair = DimensionPair(4, 4),
    val large: DimensionPair = DimensionPair(16, 16),
    val page: DimensionPair = DimensionPair(0, 0),
    val group: DimensionPair = DimensionPair(0, 8),
) {
    /**
     * Конструктор десериализации: поля, не отмеченные битами в [seen],
     * получают значения по умолчанию.
     */
    constructor(
        seen: Int,
        item: DimensionPair?,
        small: DimensionPair?,
        large: DimensionPair?,
        page: DimensionPair?,
        group: DimensionPair?
    ) : this(
        if ((seen and 1) == 0) DimensionPair(8, 6) else item!!,
        if ((seen and 2) == 0) DimensionPair(4, 4) else small!!,
        if ((seen and 4) == 0) DimensionPair(16, 16) else large!!,
        if ((seen and 8) == 0) DimensionPair(0, 0) else page!!,
        if ((seen and 16) == 0) DimensionPair(0, 8) else group!!
    )

    /**
     * GxFormDp's defaults appear in three places: the primary constructor, the seen constructor,
     * and GxFormDpSerializer.serialize. All three must change together, or a field skipped on
     * write decodes to a different value.
     */
    companion object;
}
