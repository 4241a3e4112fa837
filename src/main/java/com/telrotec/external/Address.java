/*
 * Base address type holding only a name, which drives equals, hashCode, toString and the natural
 * ordering.
 */
package com.telrotec.external;

import java.io.Serializable;

/**
 * Базовый класс для адреса
 *
 */
public class Address implements Cloneable,Serializable,Comparable<Address> {
    protected String name;

    public Address() {
    }

    /**
     * Shallow copy via Object.clone; protected, so it is callable only within the package or from
     * subclasses.
     */
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so two different subclasses with the same name are
        // never equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Address address = (Address) o;

        return name != null ? name.equals(address.name) : address.name == null;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the name itself, so an address without a name prints as null.
     */
    @Override
    public String toString() {
        return name;
    }

    public Address(String name) {
        this.name = name;
    }

    /**
     * A null argument returns 1. Otherwise names compare with String.compareTo, and a null name
     * sorts first: both null gives 0, only this null gives -1, and only the other null keeps the
     * initial 1. For example, "Lenina" against a nameless address gives 1.
     */
    @Override
    public int compareTo(Address o) {
        if(o == null)
            return 1;

        //адрес без имени оказывается первым
        int result = 1;
        if( o.name == null && name == null)
            result = 0;
        else if(name == null)
            result = -1;
        else if(o.name != null)
            result = name.compareTo( o.getName() );

        return result;
    }
}
