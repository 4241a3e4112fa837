/*
 * Reports the outcome of an operation as a success flag, an optional result string and an error
 * message. The two-argument constructor leaves result null. equals and hashCode cover all three
 * fields null-safely, so results with the same values are equal and hash alike.
 */
package com.telrotec.external;

import java.io.Serializable;

public class ExecutionResult implements Serializable {
    /**
     * Package-private fields, reachable directly by classes in this package.
     */
    boolean success;
    String result;
    String errorMessage;

    public ExecutionResult() {
    }

    public ExecutionResult(boolean success, String errorMessage) {
        this.success = success;
        this.errorMessage = errorMessage;
        // Set to null explicitly, for outcomes that carry only a status and a message.
        this.result = null;
    }

    public ExecutionResult(boolean success, String result, String errorMessage) {
        this.success = success;
        this.result = result;
        this.errorMessage = errorMessage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        ExecutionResult that = (ExecutionResult) o;

        if (success != that.success) return false;
        if (result != null ? !result.equals(that.result) : that.result != null) return false;
        return errorMessage != null ? errorMessage.equals(that.errorMessage) : that.errorMessage == null;

    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getResult() {
        return result;
    }

    @Override
    public int hashCode() {
        // The local is named result1 because result is the field. success starts the fold as 1 or
        // 0, then each string adds 31 times the running value, a null counting as 0.
        int result1 = (success ? 1 : 0);
        result1 = 31 * result1 + (result != null ? result.hashCode() : 0);
        result1 = 31 * result1 + (errorMessage != null ? errorMessage.hashCode() : 0);
        return result1;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "ExecutionResult{" +
                "success=" + success +
                ", result='" + result + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
