/*
 * Holds a card identifier string together with a comment and a general flag, and can be serialized
 * and cloned.
 */
package com.telrotec.external;

import java.io.Serializable;

public class DetailCard implements Serializable, Cloneable {
    private String pan;
    private String comment;
    private boolean general;

    public DetailCard(String pan, String comment, boolean general) {
        this.pan = pan;
        this.comment = comment;
        this.general = general;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getComment() {
        return comment;
    }

    public String getPan() {
        return pan;
    }

    public boolean isGeneral() {
        return general;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setGeneral(boolean general) {
        this.general = general;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    @Override
    public String toString() {
        return "DetailCard{" +
                "pan='" + pan + '\'' +
                ", comment='" + comment + '\'' +
                ", general=" + general +
                '}';
    }
}
