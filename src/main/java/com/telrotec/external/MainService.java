/*
 * Numbered service with a name and its PayCommissions. equals and hashCode use all three fields,
 * while compareTo orders by num alone. As a result, two services with the same num but different
 * names compare as 0 yet are not equal, and a sorted set or map keeps only one of them. clone
 * returns a shallow copy that shares the PayCommissions object.
 */
package com.telrotec.external;

import java.io.Serializable;

public class MainService implements Serializable, Comparable<MainService>, Cloneable {
    /**
     * The fields are protected so that subclasses can use them directly. Writing to them directly
     * changes the hash and the ordering just as the setters do.
     */
    protected long num;
    protected String name;
    protected PayCommissions payCommissions;

    public MainService(long num, String name, PayCommissions payCommissions) {
        this.num = num;
        this.name = name;
        this.payCommissions = payCommissions;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;

        MainService mainService = (MainService) o;

        if (num != mainService.num) return false;
        if (name != null ? !name.equals(mainService.name) : mainService.name != null) return false;
        return !(payCommissions != null ? !payCommissions.equals(mainService.payCommissions) : mainService.payCommissions != null);

    }

    public String getName() {
        return name;
    }

    public long getNum() {
        return num;
    }

    public PayCommissions getPayCommissions() {
        return payCommissions;
    }

    public int hashCode() {
        int result;
        // XORs the upper 32 bits of num into the lower 32 bits, the way Long.hashCode does. For
        // example, num 1 and num 4294967296 (2 to the 32nd) both give 1 before name and
        // payCommissions are folded in.
        result = (int) (num ^ (num >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (payCommissions != null ? payCommissions.hashCode() : 0);
        return result;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public void setPayCommissions(PayCommissions payCommissions) {
        this.payCommissions = payCommissions;
    }

    @Override
    public String toString() {
        return "MainService{" +
                "num=" + num +
                ", name='" + name + '\'' +
                ", payCommissions=" + payCommissions +
                '}';
    }

    @Override
    public int compareTo(MainService o) {
        // Orders by num in ascending order, so sorting services 3, 1, 2 gives 1, 2, 3. Passing a
        // null argument throws NullPointerException when o.num is read.
        return Long.valueOf(this.num).compareTo(o.num);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
