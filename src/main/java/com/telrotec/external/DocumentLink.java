/*
 * Pairs a URL string with a description and gives value equality over both fields.
 */
package com.telrotec.external;

import java.io.Serializable;

public class DocumentLink implements Serializable {

    /**
     * Package-private fields, so classes in this package can read and write them directly without
     * going through the setters.
     */
    String url;
    String description;

    public DocumentLink() {
    }

    public DocumentLink(String url, String description) {
        this.url = url;
        this.description = description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        DocumentLink that = (DocumentLink) o;

        // Both fields are compared null-safely; a null matches only a null.
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        return description != null ? description.equals(that.description) : that.description == null;

    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, folded with 31, with a null counting as 0.
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + (description != null ? description.hashCode() : 0);
        return result;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "DocumentLink{" +
                "url='" + url + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
