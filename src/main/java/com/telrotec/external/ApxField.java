/*
 * A serializable, cloneable record of one configurable field. It holds numeric id and number,
 * names, a data type and length, many string-valued attributes, a list of named params, a current
 * value and a separate initial value. setApxParam merges a param into the list by name: it updates
 * a matching entry in place, or appends the new one. getExtentName derives a map key from the id.
 * equals and hashCode cover every attribute, including the mutable value and initValue, so a
 * field's equality and hash change whenever its value is edited.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * clone, equals and hashCode are public overrides, so instances can be copied and compared by
 * content.
 */
public class ApxField implements Serializable, Cloneable {
    /**
     * Takes every attribute except initValue, which stays null until setInitValue is called. The
     * apxParams reference is stored as given, so setApxParam later adds to or edits the caller's
     * own list.
     */
    public ApxField(Long id, Long num, String shortName, String name, String dataType, Long len, String dlt, String trm, String opt, String stor, String defVal, String format, String accs, String maina, String arr, String isApxType, String sep, String esc, String send, String subSrv, String card, String isIndexing, String hint, ArrayList<ApxParam> apxParams, String value) {
        this.id = id;
        this.num = num;
        this.shortName = shortName;
        this.name = name;
        this.dataType = dataType;
        this.len = len;
        this.dlt = dlt;
        this.trm = trm;
        this.opt = opt;
        this.stor = stor;
        this.defVal = defVal;
        this.format = format;
        this.accs = accs;
        this.maina = maina;
        this.arr = arr;
        this.isApxType = isApxType;
        this.sep = sep;
        this.esc = esc;
        this.send = send;
        this.subSrv = subSrv;
        this.card = card;
        this.isIndexing = isIndexing;
        this.hint = hint;
        this.apxParams = apxParams;
        this.value = value;
    }    
    
    /**
     * Object.clone makes a shallow copy: the clone shares the same apxParams list and ApxParam
     * objects, so setApxParam on either copy changes both.
     */
    public Object clone() throws CloneNotSupportedException{
        return super.clone();
    }    

    /**
     * Compares all 26 instance fields. apxParams is compared with List.equals, which is
     * order-sensitive and element-wise, so two fields holding the same params in a different order
     * are unequal.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ApxField apxField = (ApxField) o;

        if (id != null ? !id.equals(apxField.id) : apxField.id != null) return false;
        if (num != null ? !num.equals(apxField.num) : apxField.num != null) return false;
        if (shortName != null ? !shortName.equals(apxField.shortName) : apxField.shortName != null) return false;
        if (name != null ? !name.equals(apxField.name) : apxField.name != null) return false;
        if (dataType != null ? !dataType.equals(apxField.dataType) : apxField.dataType != null) return false;
        if (len != null ? !len.equals(apxField.len) : apxField.len != null) return false;
        if (dlt != null ? !dlt.equals(apxField.dlt) : apxField.dlt != null) return false;
        if (trm != null ? !trm.equals(apxField.trm) : apxField.trm != null) return false;
        if (opt != null ? !opt.equals(apxField.opt) : apxField.opt != null) return false;
        if (stor != null ? !stor.equals(apxField.stor) : apxField.stor != null) return false;
        if (defVal != null ? !defVal.equals(apxField.defVal) : apxField.defVal != null) return false;
        if (format != null ? !format.equals(apxField.format) : apxField.format != null) return false;
        if (accs != null ? !accs.equals(apxField.accs) : apxField.accs != null) return false;
        if (maina != null ? !maina.equals(apxField.maina) : apxField.maina != null) return false;
        if (arr != null ? !arr.equals(apxField.arr) : apxField.arr != null) return false;
        if (isApxType != null ? !isApxType.equals(apxField.isApxType) : apxField.isApxType != null) return false;
        if (sep != null ? !sep.equals(apxField.sep) : apxField.sep != null) return false;
        if (esc != null ? !esc.equals(apxField.esc) : apxField.esc != null) return false;
        if (send != null ? !send.equals(apxField.send) : apxField.send != null) return false;
        if (subSrv != null ? !subSrv.equals(apxField.subSrv) : apxField.subSrv != null) return false;
        if (card != null ? !card.equals(apxField.card) : apxField.card != null) return false;
        if (isIndexing != null ? !isIndexing.equals(apxField.isIndexing) : apxField.isIndexing != null) return false;
        if (hint != null ? !hint.equals(apxField.hint) : apxField.hint != null) return false;
        if (apxParams != null ? !apxParams.equals(apxField.apxParams) : apxField.apxParams != null) return false;
        if (value != null ? !value.equals(apxField.value) : apxField.value != null) return false;
        // The negated ternary returns true only when both initValue fields are null or they are
        // equal, mirroring the per-field checks above.
        return !(initValue != null ? !initValue.equals(apxField.initValue) : apxField.initValue != null);

    }

    public String getAccs() {
        return accs;
    }

    public ArrayList<ApxParam> getApxParams() {
        return apxParams;
    }

    public String getArr() {
        return arr;
    }

    public String getCard() {
        return card;
    }

    public String getDataType() {
        return dataType;
    }

    public String getDefVal() {
        return defVal;
    }

    public String getDlt() {
        return dlt;
    }

    public String getEsc() {
        return esc;
    }

    /**
     * Builds the key used for PaymentForm extents: for example, id 42 gives "Extent-42". A null id
     * makes toString throw NullPointerException.
     */
    public String getExtentName() {
        return "Extent-" + getId().toString();
    }

    public String getFormat() {
        return format;
    }

    public String getHint() {
        return hint;
    }

    public Long getId() {
        return id;
    }

    /**
     * Stays null until setInitValue is called, for example by ApxType's snapshot of current
     * values.
     */
    public String getInitValue() {
        return initValue;
    }

    public String getIsApxType() {
        return isApxType;
    }

    public String getIsIndexing() {
        return isIndexing;
    }

    public Long getLen() {
        return len;
    }

    public String getMaina() {
        return maina;
    }

    public String getName() {
        return name;
    }

    public Long getNum() {
        return num;
    }

    public String getOpt() {
        return opt;
    }

    public String getSend() {
        return send;
    }

    public String getSep() {
        return sep;
    }

    public String getShortName() {
        return shortName;
    }

    public String getStor() {
        return stor;
    }

    public String getSubSrv() {
        return subSrv;
    }

    public String getTrm() {
        return trm;
    }

    public String getValue() {
        return value;
    }

    /**
     * Folds the same 26 fields as equals with the usual multiplier of 31, null contributing 0.
     * This keeps hashCode consistent with equals, but the hash moves whenever value or initValue
     * changes.
     */
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (num != null ? num.hashCode() : 0);
        result = 31 * result + (shortName != null ? shortName.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (dataType != null ? dataType.hashCode() : 0);
        result = 31 * result + (len != null ? len.hashCode() : 0);
        result = 31 * result + (dlt != null ? dlt.hashCode() : 0);
        result = 31 * result + (trm != null ? trm.hashCode() : 0);
        result = 31 * result + (opt != null ? opt.hashCode() : 0);
        result = 31 * result + (stor != null ? stor.hashCode() : 0);
        result = 31 * result + (defVal != null ? defVal.hashCode() : 0);
        result = 31 * result + (format != null ? format.hashCode() : 0);
        result = 31 * result + (accs != null ? accs.hashCode() : 0);
        result = 31 * result + (maina != null ? maina.hashCode() : 0);
        result = 31 * result + (arr != null ? arr.hashCode() : 0);
        result = 31 * result + (isApxType != null ? isApxType.hashCode() : 0);
        result = 31 * result + (sep != null ? sep.hashCode() : 0);
        result = 31 * result + (esc != null ? esc.hashCode() : 0);
        result = 31 * result + (send != null ? send.hashCode() : 0);
        result = 31 * result + (subSrv != null ? subSrv.hashCode() : 0);
        result = 31 * result + (card != null ? card.hashCode() : 0);
        result = 31 * result + (isIndexing != null ? isIndexing.hashCode() : 0);
        result = 31 * result + (hint != null ? hint.hashCode() : 0);
        result = 31 * result + (apxParams != null ? apxParams.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (initValue != null ? initValue.hashCode() : 0);
        return result;
    }

    public void setAccs(String accs) {
        this.accs = accs;
    }

    /**
     * Merges one param by name with a linear scan. If a param with the same name exists, only its
     * value is overwritten and the existing object stays in the list. Otherwise the given object
     * itself is appended. For example, with [VISIBLE=NO], passing VISIBLE=YES leaves one entry
     * reading YES, while passing EDITABLE=YES grows the list to two. apxParams must be non-null,
     * and each existing param must have a non-null name.
     */
    public void setApxParam(ApxParam apxParam){
        Iterator<ApxParam> it = apxParams.iterator();
        ApxParam edited = null;
        // The edited == null condition stops the scan at the first match, so later params with a
        // duplicate name are left untouched.
        while(it.hasNext() && edited == null){
            ApxParam param = it.next();
            if(param.getName().equals(apxParam.getName())){
                param.setValue(apxParam.getValue());
                edited = param;
            }
        }
        // Only reached when no name matched, so repeated calls with the same name never add
        // duplicates.
        if(edited == null){
            apxParams.add(apxParam);
        }
    }

    /**
     * Replaces the whole list reference; later setApxParam calls work on the new list.
     */
    public void setApxParams(ArrayList<ApxParam> apxParams) {
        this.apxParams = apxParams;
    }

    public void setArr(String arr) {
        this.arr = arr;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDefVal(String defVal) {
        this.defVal = defVal;
    }

    public void setDlt(String dlt) {
        this.dlt = dlt;
    }

    public void setEsc(String esc) {
        this.esc = esc;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Records the value that ApxType.reset later restores into value.
     */
    public void setInitValue(String initValue) {
        this.initValue = initValue;
    }

    public void setIsApxType(String isApxType) {
        this.isApxType = isApxType;
    }

    public void setIsIndexing(String isIndexing) {
        this.isIndexing = isIndexing;
    }

    public void setLen(Long len) {
        this.len = len;
    }

    public void setMaina(String maina) {
        this.maina = maina;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(Long num) {
        this.num = num;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public void setSend(String send) {
        this.send = send;
    }

    public void setSep(String sep) {
        this.sep = sep;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setStor(String stor) {
        this.stor = stor;
    }

    public void setSubSrv(String subSrv) {
        this.subSrv = subSrv;
    }

    public void setTrm(String trm) {
        this.trm = trm;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Lists every attribute except initValue.
     */
    public String toString() {
        return "ApxField{" +
                "id=" + id +
                ", num=" + num +
                ", shortName='" + shortName + '\'' +
                ", name='" + name + '\'' +
                ", dataType='" + dataType + '\'' +
                ", len=" + len +
                ", dlt='" + dlt + '\'' +
                ", trm='" + trm + '\'' +
                ", opt='" + opt + '\'' +
                ", stor='" + stor + '\'' +
                ", defVal='" + defVal + '\'' +
                ", format='" + format + '\'' +
                ", accs='" + accs + '\'' +
                ", maina='" + maina + '\'' +
                ", arr='" + arr + '\'' +
                ", isApxType='" + isApxType + '\'' +
                ", sep='" + sep + '\'' +
                ", esc='" + esc + '\'' +
                ", send='" + send + '\'' +
                ", subSrv='" + subSrv + '\'' +
                ", card='" + card + '\'' +
                ", isIndexing='" + isIndexing + '\'' +
                ", hint='" + hint + '\'' +
                ", apxParams=" + apxParams +
                ", value='" + value + '\'' +
                '}';
    }

    /**
     * Used by getExtentName, so it must be set before any PaymentForm round-trip that keys extents
     * by it.
     */
    private Long id;
    private Long num;
    private String shortName;
    private String name;
    private String dataType;
    /**
     * Length as a Long; nothing in this class checks value against it.
     */
    private Long len;
    private String dlt;
    private String trm;
    private String opt;
    private String stor;
    private String defVal;
    private String format;
    private String accs;
    private String maina;
    private String arr;
    private String isApxType;
    private String sep;
    private String esc;
    private String send;
    private String subSrv;
    private String card;
    private String isIndexing;
    private String hint;

    /**
     * May be null if the constructor or setter received null, in which case setApxParam throws
     * NullPointerException.
     */
    private ArrayList<ApxParam> apxParams;
    /**
     * Current working value. It is the only attribute PaymentForm data is copied into or out of,
     * and it takes part in equals and hashCode.
     */
    private String value;
    /**
     * Snapshot of value taken on demand, kept apart so value can be edited and later rolled back.
     */
    private String initValue;
}
