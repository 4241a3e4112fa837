/*
 * Serializable data holder for an id, an action type string, an integer status and an error
 * message; it is filled either through the no-argument constructor and setters or through the
 * all-fields constructor.
 */
package com.telrotec.external;

import java.io.Serializable;

public class ClientActionResult implements Serializable {
    private long id;
    private String actionType;
    private int status;
    private String errorMessage;

    public ClientActionResult() {
    }

    public String getActionType() {
        return actionType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Quotes the two string fields; a null one prints as the text null, because
     * StringBuilder.append writes null that way.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ClientActionResult{");
        sb.append("id=").append(id);
        sb.append(", actionType='").append(actionType).append('\'');
        sb.append(", status=").append(status);
        sb.append(", errorMessage='").append(errorMessage).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Arguments are stored in the fields in declaration order.
     */
    public ClientActionResult(long id, String actionType, int status, String errorMessage) {
        this.id = id;
        this.actionType = actionType;
        this.status = status;
        this.errorMessage = errorMessage;
    }
}
