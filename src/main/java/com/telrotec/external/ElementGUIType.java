/*
 * Enumerates five kinds of input element: number, string, list, date and phone.
 */
package com.telrotec.external;

public enum ElementGUIType {
    NUMBER,
    STRING,
    LIST,
    DATE,
    PHONE
}
