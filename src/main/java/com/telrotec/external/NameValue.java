/*
 * Models a named entry that carries either a single string value or a nested list of further
 * entries, so instances can form a tree of any depth. The two-argument constructors fill one
 * branch and leave the other null. toString prints both branches and recurses into the list
 * through ArrayList's own toString.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Объект пары: название, значение, либо название и массив таких объектов.
 */
public class NameValue implements Serializable {

    private String name;
    private String value;
    private ArrayList<NameValue> valueArray;

    public NameValue() {
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public ArrayList<NameValue> getValueArray() {
        return valueArray;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueArray(ArrayList<NameValue> valueArray) {
        this.valueArray = valueArray;
    }

    @Override
    public String toString() {
        return "NameValue{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                ", valueArray=" + valueArray +
                '}';
    }

    /**
     * Sets both branches; nothing stops a caller from filling value and valueArray together.
     */
    public NameValue(String name, String value, ArrayList<NameValue> valueArray) {
        this.name = name;
        this.value = value;
        this.valueArray = valueArray;
    }

    /**
     * Leaves valueArray null, marking a leaf entry.
     */
    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Leaves value null, marking a branch entry.
     */
    public NameValue(String name, ArrayList<NameValue> valueArray) {
        this.name = name;
        this.valueArray = valueArray;
    }
}
