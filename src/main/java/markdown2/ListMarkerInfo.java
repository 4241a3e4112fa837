/*
 * Value object recording a list marker's character, length and indent, with equals, hashCode and
 * toString over all three fields.
 */
package markdown2;

import app.callback.StringBuilders;

public final class ListMarkerInfo {
    public final int markerIndent;
    public final int markerLength;
    public final char markerType;

    /**
     * The parameter order (type, length, indent) differs from the order that equals, hashCode and
     * toString use (length, type, indent).
     */
    public ListMarkerInfo(char markerType, int markerLength, int markerIndent) {
        this.markerLength = markerLength;
        this.markerType = markerType;
        this.markerIndent = markerIndent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListMarkerInfo)) {
            return false;
        }
        ListMarkerInfo listMarkerInfo = (ListMarkerInfo) obj;
        // The marker character is compared with ==, so '*' and '-' markers differ even when their
        // length and indent match.
        return this.markerLength == listMarkerInfo.markerLength && this.markerType == listMarkerInfo.markerType && this.markerIndent == listMarkerInfo.markerIndent;
    }

    @Override
    public final int hashCode() {
        // Equals (markerLength * 31 + markerType) * 31 + markerIndent, since Character.hashCode
        // and Integer.hashCode return the value itself; '-' (45) with length 1 and indent 2 gives
        // (31 + 45) * 31 + 2 = 2358.
        return Integer.hashCode(this.markerIndent) + ((Character.hashCode(this.markerType) + (Integer.hashCode(this.markerLength) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ListMarkerInfo(markerLength=");
        sb.append(this.markerLength);
        sb.append(", markerType=");
        sb.append(this.markerType);
        sb.append(", markerIndent=");
        return StringBuilders.appendToString(sb, this.markerIndent, ')');
    }
}
