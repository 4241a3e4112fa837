/*
 * Enum of three storno states, each carrying a fixed string code that getNum returns.
 */
package com.telrotec.external;

import java.io.Serializable;

/**
 * Сторно или не сторно
 */
public enum PayStornoEnum implements Serializable {

    PAY(""),//оплачено

    STORNED("1"),

    STORNO("2");

    private String num  = null;

    private PayStornoEnum(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }
}
