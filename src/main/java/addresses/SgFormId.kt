package addresses

/**
 * Ids of the three "Система Город" home forms (HOME_SELECTOR_ACTION_SG1…SG3); ActionResolver maps a
 * form id back to its home selector action.
 */
enum class SgFormId {
    DEFAULT_SG_FORM_ID1,
    DEFAULT_SG_FORM_ID2,
    DEFAULT_SG_FORM_ID3,
}
