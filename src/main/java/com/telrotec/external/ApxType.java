/*
 * Groups a list of ApxField objects with type-level params and a calendar date range, and
 * translates them to and from a PaymentForm. setPaymentForm copies the form's extents into field
 * values by extent name, takes its dates, and then turns FVISIBLE_ and FEDITABLE_ fields into
 * params on their target fields. initPaymentForm(PaymentForm) does the same and then snapshots
 * values into initValue, so reset can return to that state. getPaymentForm and getPaymentFormLk
 * refill one cached form from current values on every call. Calling reset before any snapshot sets
 * every value to null.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApxType implements Serializable, Cloneable {


    /**
     * The field and param lists are stored by reference. The constructor does not snapshot
     * initValue, so reset restores nulls until initPaymentForm(PaymentForm) has run.
     */
    public ApxType(String shortName, Long num, String active, String name, String sep, String esc, ArrayList<ApxField> apxFields, ArrayList<ApxParam> apxParams, boolean needCalendar, Date calendarBegin, Date calendarEnd) {
        this.shortName = shortName;
        this.num = num;
        this.active = active;
        this.name = name;
        this.sep = sep;
        this.esc = esc;
        this.apxFields = apxFields;
        this.apxParams = apxParams;
        this.needCalendar = needCalendar;
        this.calendarBegin = calendarBegin;
        this.calendarEnd = calendarEnd;

        // Calls the private no-argument overload, which creates an empty cached form; the public
        // overload taking a PaymentForm is a different operation.
        initPaymentForm();
    }

    // A field named FVISIBLE_<name> or FEDITABLE_<name> sets the VISIBLE/EDITABLE param of field <name>.
    private void applyFProperties(){
        // For each field whose short name matches, every field whose short name equals the suffix
        // receives a VISIBLE or EDITABLE param. For example, FVISIBLE_AMOUNT with value "1" sets
        // VISIBLE=YES on field AMOUNT. All short names must be non-null, or the matcher or the
        // equals call throws.
        for(ApxField field: apxFields){
            // Group 1 captures VISIBLE or EDITABLE; group 2 captures the rest of the name, which
            // may be empty.
            Pattern pattern = Pattern.compile("^F(VISIBLE|EDITABLE)_(.*)$");

            Matcher matcher = pattern.matcher(field.getShortName());
            boolean isMatch = matcher.find();
            if(isMatch){

                String type = matcher.group(1);
                String shortName = matcher.group(2);
                for(ApxField field2: apxFields){
                    String value = "NO";
                    // Only null, the empty string and exactly "0" map to NO. Any other text, such
                    // as "false", yields YES.
                    if(field.getValue() != null && field.getValue().length() != 0  && !field.getValue().equals("0")){
                        value = "YES";
                    }

                    if(field2.getShortName().equals(shortName)){
                        ApxParam apxParam = new ApxParam(type, value);
                        // setApxParam overwrites an existing param of the same name instead of
                        // adding a second one, so repeated form loads stay idempotent.
                        field2.setApxParam(apxParam);
                    }
                }
            }
        }
    }

    private void initPaymentForm(){
        // Starts with an empty extents map, an amount of 0.00 and the current calendar bounds.
        this.paymentForm = new PaymentForm(new HashMap(), new BigDecimal("0.00"), calendarBegin, calendarEnd);
    }

    /**
     * Copies each current value into initValue; the value used by reset.
     */
    private void valueToInitValue(){
        for(ApxField apxField: apxFields){
            apxField.setInitValue(apxField.getValue());
        }
    }

    /**
     * Shallow copy: the clone shares apxFields, apxParams and the cached paymentForm with the
     * original, so editing either one affects both.
     */
    public Object clone() throws CloneNotSupportedException{
        return super.clone();
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ApxType apxType = (ApxType) o;

        // needCalendar is compared here but is not passed to any PaymentForm.
        if (needCalendar != apxType.needCalendar) return false;
        if (shortName != null ? !shortName.equals(apxType.shortName) : apxType.shortName != null) return false;
        if (num != null ? !num.equals(apxType.num) : apxType.num != null) return false;
        if (active != null ? !active.equals(apxType.active) : apxType.active != null) return false;
        if (name != null ? !name.equals(apxType.name) : apxType.name != null) return false;
        if (sep != null ? !sep.equals(apxType.sep) : apxType.sep != null) return false;
        if (esc != null ? !esc.equals(apxType.esc) : apxType.esc != null) return false;
        if (apxFields != null ? !apxFields.equals(apxType.apxFields) : apxType.apxFields != null) return false;
        if (apxParams != null ? !apxParams.equals(apxType.apxParams) : apxType.apxParams != null) return false;
        if (calendarBegin != null ? !calendarBegin.equals(apxType.calendarBegin) : apxType.calendarBegin != null)
            return false;
        if (calendarEnd != null ? !calendarEnd.equals(apxType.calendarEnd) : apxType.calendarEnd != null) return false;
        // paymentForm is part of equality, and getPaymentForm rewrites its contents, so calling
        // that getter can change equals and hashCode results.
        return !(paymentForm != null ? !paymentForm.equals(apxType.paymentForm) : apxType.paymentForm != null);

    }

    public String getActive() {
        return active;
    }

    public ArrayList<ApxField> getApxFields() {
        return apxFields;
    }

    public ArrayList<ApxParam> getApxParams() {
        return apxParams;
    }

    public Date getCalendarBegin() {
        return calendarBegin;
    }

    public Date getCalendarEnd() {
        return calendarEnd;
    }

    public String getEsc() {
        return esc;
    }

    public String getName() {
        return name;
    }

    public Long getNum() {
        return num;
    }

    /**
     * Returns the same cached object on every call, not a copy. Dates and extents are overwritten
     * from current state each time, so a previously returned reference sees the new contents. For
     * example, one field with id 7 and value "100" yields extents {"Extent-7"="100"}.
     */
    public PaymentForm getPaymentForm() {
        if(paymentForm == null){
            initPaymentForm();
        }
        paymentForm.setDateB(calendarBegin);
        paymentForm.setDateE(calendarEnd);
        // Clearing first removes keys for fields no longer in apxFields, or keys left by
        // getPaymentFormLk.
        paymentForm.getExtents().clear();
        for(ApxField apxField: apxFields){
            paymentForm.getExtents().put(apxField.getExtentName(), apxField.getValue());
        }
        return paymentForm;
    }

    /**
     * Same as getPaymentForm but keys extents by short name. Because it fills the same cached
     * object, calling either method replaces the other's keys.
     */
    public PaymentForm getPaymentFormLk() {
        if(paymentForm == null){
            initPaymentForm();
        }
        paymentForm.setDateB(calendarBegin);
        paymentForm.setDateE(calendarEnd);
        paymentForm.getExtents().clear();
        for(ApxField apxField: apxFields){
            paymentForm.getExtents().put(apxField.getShortName(), apxField.getValue());
        }
        return paymentForm;
    }

    public String getSep() {
        return sep;
    }

    public String getShortName() {
        return shortName;
    }

    public int hashCode() {
        int result = shortName != null ? shortName.hashCode() : 0;
        result = 31 * result + (num != null ? num.hashCode() : 0);
        result = 31 * result + (active != null ? active.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (sep != null ? sep.hashCode() : 0);
        result = 31 * result + (esc != null ? esc.hashCode() : 0);
        result = 31 * result + (apxFields != null ? apxFields.hashCode() : 0);
        result = 31 * result + (apxParams != null ? apxParams.hashCode() : 0);
        result = 31 * result + (needCalendar ? 1 : 0);
        result = 31 * result + (calendarBegin != null ? calendarBegin.hashCode() : 0);
        result = 31 * result + (calendarEnd != null ? calendarEnd.hashCode() : 0);
        result = 31 * result + (paymentForm != null ? paymentForm.hashCode() : 0);
        return result;
    }

    /**
     * Builds a new, uncached form with null amount and dates. Each extent gets defVal if set.
     * Otherwise it gets "0" when dataType is "number" in any case, or "" in all other cases. A
     * field with both defVal and dataType null throws NullPointerException.
     */
    public PaymentForm initDefaultPaymentForm(){
        PaymentForm paymentForm = new PaymentForm(new HashMap(), null, null, null);
        for(ApxField field: apxFields){
            paymentForm.getExtents().put(field.getExtentName(),field.getDefVal() == null ? field.getDataType().equalsIgnoreCase("number")? "0" :"" : field.getDefVal().toString());
        }
        return paymentForm;
    }
    
    @Deprecated
    public boolean isFormRequire(){
        
        // Returns true at the first field that is non-optional (opt "no", ignoring case) with a
        // null or empty value. It also returns true at the first param named mainsum with value
        // yes, or any param whose whole value is "assert" ignoring case. Each field's apxParams
        // must be non-null.
        for(ApxField field: apxFields){
            if(field.getOpt() != null && field.getOpt().equalsIgnoreCase("no") && (field.getValue() == null || field.getValue().equals(""))){
                return true;
            }
            for(ApxParam apxParam: field.getApxParams()){
                if(apxParam.getName() != null && apxParam.getValue() != null && ((apxParam.getName().equalsIgnoreCase("mainsum") && apxParam.getValue().equalsIgnoreCase("yes")) || apxParam.getValue().matches("(?i)ASSERT" ) )){
                    return true;
                }
            }
        }
        
        return false;
    }

    public boolean isNeedCalendar() {
        return needCalendar;
    }

    /**
     * Sets each value back to its last initValue snapshot; values become null if no snapshot was
     * ever taken.
     */
    public void reset(){
            for(ApxField apxField: apxFields){
                apxField.setValue(apxField.getInitValue());
            }
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setApxFields(ArrayList<ApxField> apxFields) {
        this.apxFields = apxFields;
    }

    public void setApxParams(ArrayList<ApxParam> apxParams) {
        this.apxParams = apxParams;
    }

    public void setCalendarBegin(Date calendarBegin) {
        this.calendarBegin = calendarBegin;
    }

    public void setCalendarEnd(Date calendarEnd) {
        this.calendarEnd = calendarEnd;
    }

    public void setEsc(String esc) {
        this.esc = esc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedCalendar(boolean needCalendar) {
        this.needCalendar = needCalendar;
    }

    public void setNum(Long num) {
        this.num = num;
    }

    /**
     * The given form is not stored as the cached paymentForm. Only its extents and dates are
     * copied.
     */
    public void setPaymentForm(PaymentForm paymentForm) {
        for(ApxField field: apxFields){
            // Extents are looked up by extent name. Any extent value that is not a String makes
            // this cast throw ClassCastException.
            String value = (String)paymentForm.getExtents().get(field.getExtentName());
            if(value != null){
                    field.setValue(value);
            }else{
                // A missing or null extent clears the field to the empty string rather than
                // keeping the old value.
                field.setValue("");
            }
        }
        this.calendarBegin = paymentForm.getDateB();
        this.calendarEnd = paymentForm.getDateE();
        // Must run after the values are copied, because the VISIBLE/EDITABLE flags are read from
        // the new field values.
        applyFProperties();
    }

    public void setSep(String sep) {
        this.sep = sep;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String toString() {
        return "ApxType{" +
                " calendarEnd=" + calendarEnd +
                ", calendarBegin=" + calendarBegin +
                ", needCalendar=" + needCalendar +
                ", apxParams=" + apxParams +
                ", apxFields=" + apxFields +
                ", esc='" + esc + '\'' +
                ", sep='" + sep + '\'' +
                ", name='" + name + '\'' +
                ", active='" + active + '\'' +
                ", num=" + num +
                ", shortName='" + shortName + '\'' +
                '}';
    }

    /**
     * The snapshot is taken after the form is applied, so reset returns to the values loaded here.
     * applyFProperties only changes params, so params are not part of the snapshot.
     */
    public void initPaymentForm(PaymentForm paymentForm){
        this.setPaymentForm(paymentForm);
        valueToInitValue();
    }

    private String shortName;
    private Long num;
    private String active;
    private String name;
    private String sep;
    private String esc;
    private ArrayList<ApxField> apxFields;
    private ArrayList<ApxParam> apxParams;
    private boolean needCalendar;
    private Date calendarBegin;
    private Date calendarEnd;
    /**
     * Lazily created when null and reused by both getPaymentForm variants.
     */
    private PaymentForm paymentForm;
}
