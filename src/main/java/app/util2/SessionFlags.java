/*
 * Holds five values taken by cast from an ActionRowHolder into final fields. Null values pass the
 * casts unchanged, while a value of another runtime type makes the constructor throw
 * ClassCastException.
 */
package app.util2;

import app.callback.ActionRowHolder;

public final class SessionFlags {
    public final Long sequenceNumber;
    public final ItemRecord context;
    public final Boolean enabled;
    public final Boolean visible;
    public final Boolean deleted;

    public SessionFlags(ActionRowHolder actionRowHolder) {
        this.sequenceNumber = (Long)actionRowHolder.sequenceNumber;
        this.context = (ItemRecord)actionRowHolder.context;
        this.enabled = (Boolean)actionRowHolder.enabled;
        this.visible = (Boolean)actionRowHolder.visible;
        this.deleted = (Boolean)actionRowHolder.deleted;
    }
}
