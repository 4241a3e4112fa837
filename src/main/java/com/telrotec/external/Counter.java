/*
 * Holds one meter's reading state: the previous and current readings, the consumption between
 * them, and settings for the entry format, digit count, precision, reading period, limits and
 * verification. Calling setCurrent recomputes consum from the stored prev, bitCounter and
 * decimalPoint, so those must be set first. When the current reading is below the previous one,
 * the meter is taken to have wrapped at 10^bitCounter. isConsumError and isConsumWarning check the
 * stored consum against half that rollover value and against maxConsum. equals and hashCode use
 * the place string alone.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

/**
 * Serializable so instances can be transferred; Cloneable so clone can rely on the field-by-field
 * copy of Object.clone.
 */
public class Counter implements Serializable, Cloneable {
    /**
     * Sole identity key: equals and hashCode look at nothing else.
     */
    private String place; // Счетчик
    private BigDecimal prev; // Предыдущее значение
    private BigDecimal current; // Текущее значение
    /**
     * Constructors and setConsum(BigDecimal) store it as given; setCurrent and setConsum(prev,
     * current) derive it from the readings.
     */
    private BigDecimal consum; // Расход
    private String stringFormat; // Формат внесения индикации
    /**
     * Also the exponent of the rollover value 10^bitCounter in calcConsum and isConsumError, and
     * the count of integer zeros built by setStringFormat().
     */
    private int bitCounter; // Кол-во знаков Целых до запятой
    /**
     * Scale applied, with HALF_UP rounding, to every consumption value this class computes, zero
     * included.
     */
    private int decimalPoint; // Точность = кол-во знаков после запятой
    private Integer readingPeriodBegin; // Начало периода
    private Integer readingPeriodEnd; // Конец периода
    private String billingMessage; // Сообщение о периоде
    private long id; // Уникальный идентификатор
    private Date sendDate; // Дата внесения данных
    /**
     * Decides whether getIndication returns current or falls back to prev.
     */
    private boolean currentIndication; // Если текущее значение проинициализировано
    /**
     * When null, isConsumWarning always returns false.
     */
    private BigDecimal maxConsum; // Допустимый расход, при превышении выдается предупреждение
    private String measure; // единица измерения
    /**
     * When false, isConsumError returns true whatever consum holds.
     */
    private boolean canReading; // разрешен ли ввод показаний
    private int counterType; // Тип счетчика
    private Date verificationDate; // Дата поверки
    private boolean needExpireWarn; // Надо ли предупреждать о том, что поверка истекает
    private String warningMessage; // Сообщение пользователю


    public Counter() {
    }

    /**
     * Leaves verificationDate and warningMessage null and needExpireWarn false; consum is stored
     * as passed, not derived from prev and current.
     */
    public Counter(String place, BigDecimal prev, BigDecimal current, BigDecimal consum, String stringFormat, int bitCounter, int decimalPoint, Integer readingPeriodBegin, Integer readingPeriodEnd, String billingMessage, long id, Date sendDate, boolean currentIndication, BigDecimal maxConsum, String measure, boolean canReading, int counterType) {
        this.place = place;
        this.prev = prev;
        this.current = current;
        this.consum = consum;
        this.stringFormat = stringFormat;
        this.bitCounter = bitCounter;
        this.decimalPoint = decimalPoint;
        this.readingPeriodBegin = readingPeriodBegin;
        this.readingPeriodEnd = readingPeriodEnd;
        this.billingMessage = billingMessage;
        this.id = id;
        this.sendDate = sendDate;
        this.currentIndication = currentIndication;
        this.maxConsum = maxConsum;
        this.measure = measure;
        this.canReading = canReading;
        this.counterType = counterType;
        this.verificationDate = null;
        this.needExpireWarn = false;
        this.warningMessage = null;
    }

    /**
     * Same as the shorter constructor plus verificationDate; needExpireWarn stays false and
     * warningMessage null.
     */
    public Counter(String place, BigDecimal prev, BigDecimal current, BigDecimal consum, String stringFormat, int bitCounter, int decimalPoint, Integer readingPeriodBegin, Integer readingPeriodEnd, String billingMessage, long id, Date sendDate, boolean currentIndication, BigDecimal maxConsum, String measure, boolean canReading, int counterType, Date verificationDate) {
        this.place = place;
        this.prev = prev;
        this.current = current;
        this.consum = consum;
        this.stringFormat = stringFormat;
        this.bitCounter = bitCounter;
        this.decimalPoint = decimalPoint;
        this.readingPeriodBegin = readingPeriodBegin;
        this.readingPeriodEnd = readingPeriodEnd;
        this.billingMessage = billingMessage;
        this.id = id;
        this.sendDate = sendDate;
        this.currentIndication = currentIndication;
        this.maxConsum = maxConsum;
        this.measure = measure;
        this.canReading = canReading;
        this.counterType = counterType;
        this.verificationDate = verificationDate;
        this.needExpireWarn = false;
        this.warningMessage = null;
    }

    /**
     * Adds needExpireWarn; only warningMessage is left null.
     */
    public Counter(String place, BigDecimal prev, BigDecimal current, BigDecimal consum, String stringFormat, int bitCounter, int decimalPoint, Integer readingPeriodBegin, Integer readingPeriodEnd, String billingMessage, long id, Date sendDate, boolean currentIndication, BigDecimal maxConsum, String measure, boolean canReading, int counterType, Date verificationDate, boolean needExpireWarn) {
        this.place = place;
        this.prev = prev;
        this.current = current;
        this.consum = consum;
        this.stringFormat = stringFormat;
        this.bitCounter = bitCounter;
        this.decimalPoint = decimalPoint;
        this.readingPeriodBegin = readingPeriodBegin;
        this.readingPeriodEnd = readingPeriodEnd;
        this.billingMessage = billingMessage;
        this.id = id;
        this.sendDate = sendDate;
        this.currentIndication = currentIndication;
        this.maxConsum = maxConsum;
        this.measure = measure;
        this.canReading = canReading;
        this.counterType = counterType;
        this.verificationDate = verificationDate;
        this.needExpireWarn = needExpireWarn;
        this.warningMessage = null;
    }

    /**
     * Sets all twenty fields directly from the arguments, again without deriving consum.
     */
    public Counter(String place, BigDecimal prev, BigDecimal current, BigDecimal consum, String stringFormat, int bitCounter, int decimalPoint, Integer readingPeriodBegin, Integer readingPeriodEnd, String billingMessage, long id, Date sendDate, boolean currentIndication, BigDecimal maxConsum, String measure, boolean canReading, int counterType, Date verificationDate, boolean needExpireWarn, String warningMessage) {
        this.place = place;
        this.prev = prev;
        this.current = current;
        this.consum = consum;
        this.stringFormat = stringFormat;
        this.bitCounter = bitCounter;
        this.decimalPoint = decimalPoint;
        this.readingPeriodBegin = readingPeriodBegin;
        this.readingPeriodEnd = readingPeriodEnd;
        this.billingMessage = billingMessage;
        this.id = id;
        this.sendDate = sendDate;
        this.currentIndication = currentIndication;
        this.maxConsum = maxConsum;
        this.measure = measure;
        this.canReading = canReading;
        this.counterType = counterType;
        this.verificationDate = verificationDate;
        this.needExpireWarn = needExpireWarn;
        this.warningMessage = warningMessage;
    }

    /*
    если показание предыдущее больше чем текущее то возвращает значение перешагнувшего значения
     */
    private BigDecimal calcConsum(BigDecimal prev, BigDecimal current) {
        // Either reading null gives zero. Otherwise the result is the plain difference, or, when
        // the meter has wrapped, the distance from prev up to the rollover value plus the new
        // reading.
        if (current != null && prev != null) {
            int comparisonResult = current.compareTo(prev);
            if (comparisonResult < 0) {
                // current < prev
                int pow = bitCounter;
                // 10 gets decimalPoint scale before pow, so the power carries scale
                // decimalPoint*bitCounter; the final setScale brings it back to decimalPoint. A
                // negative bitCounter makes pow throw ArithmeticException.
                BigDecimal billingMaxValue = new BigDecimal("10").setScale(decimalPoint, RoundingMode.HALF_UP);
                billingMaxValue = billingMaxValue.pow(pow);
                // Example: bitCounter 5, decimalPoint 3, prev 99990.5, current 12.25 gives 100000
                // - 99990.5 + 12.25 = 21.750.
                return billingMaxValue.subtract(getPrev()).add(getCurrent()).setScale(decimalPoint, RoundingMode.HALF_UP);
            } else {
                // current >= prev
                return getCurrent().subtract(getPrev()).setScale(decimalPoint, RoundingMode.HALF_UP);
            }
        } else {
            // With decimalPoint 2 this is 0.00, so a zero carries the same scale as computed
            // values.
            return new BigDecimal("0").setScale(decimalPoint, RoundingMode.HALF_UP);
        }
    }

    @Override
    public Object clone() {
        // Object.clone copies fields shallowly: BigDecimal and String values are immutable, but
        // the Date objects are shared, so mutating one Date changes both copies.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) return true;
        if (that == null || getClass() != that.getClass()) return false;
        Counter counter = (Counter) that;
        // Only place decides equality, matching hashCode; id, readings and every other field are
        // ignored.
        if (counter.getPlace().equals(getPlace())) return true;
        return false;
    }

    public String getBillingMessage() {
        return billingMessage;
    }

    public int getBitCounter() {
        return bitCounter;
    }

    public boolean getCanReading() {
        return canReading;
    }

    public BigDecimal getConsum() {
        return consum;
    }

    public int getCounterType() {
        return counterType;
    }

    public BigDecimal getCurrent() {
        return current;
    }

    public int getDecimalPoint() {
        return decimalPoint;
    }

    public long getId() {
        return id;
    }

    public BigDecimal getIndication() {
        // Either branch may return null if that reading was never set.
        return currentIndication ? current : prev;
    }

    public BigDecimal getMaxConsum() {
        return maxConsum;
    }

    public String getMeasure() {
        return measure;
    }

    public String getPlace() {
        return place;
    }

    public BigDecimal getPrev() {
        return prev;
    }

    public Integer getReadingPeriodBegin() {
        return readingPeriodBegin;
    }

    public Integer getReadingPeriodEnd() {
        return readingPeriodEnd;
    }

    public Date getSendDate() {
        return sendDate;
    }

    public String getStringFormat() {
        return stringFormat;
    }

    public Date getVerificationDate() {
        return verificationDate;
    }

    public String getWarningMessage() {
        return warningMessage;
    }

    @Override
    public int hashCode() {
        // A null place hashes to 0.
        return place != null ? place.hashCode() : 0;
    }

    /*
        возвращает true, если расход больше половины максимального значения счетчика или ввод показаний запрещен
     */
    public Boolean isConsumError() {
        // The threshold is half the rollover value: bitCounter 5 gives 100000 / 2 = 50000, so
        // consum 50000.001 is an error and 50000 is not. Dividing 10^n by 2 always terminates, so
        // the exact divide cannot throw.
        BigDecimal billingMaxValue = new BigDecimal("10");
        billingMaxValue = billingMaxValue.pow(bitCounter);
        billingMaxValue = billingMaxValue.divide(new BigDecimal("2"));
        // With readings allowed, a null consum counts as no error.
        return canReading
                ? (consum != null && consum.compareTo(billingMaxValue) > 0)
                : true;
    }

    /*
    возвращает true если расход больше допустимой разницы
     */
    public Boolean isConsumWarning() {
        // A null maxConsum or consum gives false. The comparison is strict, so consum equal to
        // maxConsum raises no warning.
        if (maxConsum != null) {
            if (consum != null) {
                return consum.compareTo(maxConsum) > 0;
            }
        }
        return false;
    }

    public boolean isCurrentIndication() {
        return currentIndication;
    }

    public boolean  isNeedExpireWarn() {
        return needExpireWarn;
    }

    public void setBillingMessage(String billingMessage) {
        this.billingMessage = billingMessage;
    }

    public void setBitCounter(int bitCounter) {
        this.bitCounter = bitCounter;
    }

    public void setCanReading(boolean canReading) {
        this.canReading = canReading;
    }

    public void setConsum(BigDecimal consum) {
        this.consum = consum;
    }

    public void setConsum(BigDecimal prev, BigDecimal current) {
        // A null current forces zero at decimalPoint scale; otherwise calcConsum decides, and it
        // also yields zero when prev is null.
        if (current != null) {
            this.consum = calcConsum(prev, current);
        } else {
            this.consum = new BigDecimal("0").setScale(decimalPoint, RoundingMode.HALF_UP);
        }
    }

    public void setConsumError() {

    }

    public void setConsumWarning() {

    }

    public void setCounterType(int counterType) {
        this.counterType = counterType;
    }

    public void setCurrent(BigDecimal current) {
        this.current = current;
        // consum is recomputed from the stored prev, bitCounter and decimalPoint, so set those
        // before this call; changing them afterwards does not refresh consum.
        setConsum(this.prev, current);
    }

    public void setCurrentIndication(boolean currentIndication) {
        this.currentIndication = currentIndication;
    }

    public void setDecimalPoint(int decimalPoint) {
        this.decimalPoint = decimalPoint;
    }

    public void setIndication() {

    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMaxConsum(BigDecimal maxConsum) {
        this.maxConsum = maxConsum;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    public void setNeedExpireWarn(boolean needExpireWarn) {
        this.needExpireWarn = needExpireWarn;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setPrev(BigDecimal prev) {
        // Does not recompute consum; call setCurrent afterwards to bring it in line.
        this.prev = prev;
    }

    public void setReadingPeriodBegin(Integer readingPeriodBegin) {
        this.readingPeriodBegin = readingPeriodBegin;
    }

    public void setReadingPeriodEnd(Integer readingPeriodEnd) {
        this.readingPeriodEnd = readingPeriodEnd;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    /*
    создает строку формата для автоматической обработки ручного ввода индикации если не передан stringFormat
     */
    protected void setStringFormat() {
        // Builds bitCounter zeros (at least one, since the loop starts at 1), then a dot and
        // decimalPoint zeros when decimalPoint is positive. bitCounter 5 with decimalPoint 3 gives
        // "00000.000"; bitCounter 0 gives "0".
        String billingMaxValue = "0";
        for (int i=1; i < bitCounter; i++) {
            billingMaxValue += "0";
        }
        if (decimalPoint > 0) {
            billingMaxValue += ".";
            for (int i=0; i < decimalPoint; i++) {
                billingMaxValue += "0";
            }
        }
        this.stringFormat = billingMaxValue;
    }

    public void setStringFormat(String stringFormat) {
        this.stringFormat = stringFormat;
    }

    public void setVerificationDate(Date verificationDate) {
        this.verificationDate = verificationDate;
    }

    public void setWarningMessage(String warningMessage) {
        this.warningMessage = warningMessage;
    }

    @Override
    public String toString() {
        return "Counter{" +
                "place='" + place + '\'' +
                ", prev=" + prev +
                ", current=" + current +
                ", consum=" + consum +
                ", stringFormat='" + stringFormat + '\'' +
                ", bitCounter=" + bitCounter +
                ", decimalPoint=" + decimalPoint +
                ", readingPeriodBegin=" + readingPeriodBegin +
                ", readingPeriodEnd=" + readingPeriodEnd +
                ", billingMessage='" + billingMessage + '\'' +
                ", id=" + id +
                ", sendDate=" + sendDate +
                ", currentIndication=" + currentIndication +
                ", maxConsum=" + maxConsum +
                ", measure='" + measure + '\'' +
                ", canReading=" + canReading +
                ", counterType=" + counterType +
                ", verificationDate=" + verificationDate +
                ", needExpireWarn=" + needExpireWarn +
                ", warningMessage='" + warningMessage + '\'' +
                '}';
    }

    public void updateFromCounter(Counter prepared) {
        // Copies values from prepared, sharing its Date objects, and takes consum as stored
        // without recomputing it. canReading, counterType, needExpireWarn and warningMessage are
        // not copied and keep this instance's values.
        this.place = prepared.place;
        this.prev = prepared.prev;
        this.current = prepared.current;
        this.consum = prepared.consum;
        this.stringFormat = prepared.stringFormat;
        this.bitCounter = prepared.bitCounter;
        this.decimalPoint = prepared.decimalPoint;
        this.readingPeriodBegin = prepared.readingPeriodBegin;
        this.readingPeriodEnd = prepared.readingPeriodEnd;
        this.billingMessage = prepared.billingMessage;
        this.id = prepared.id;
        this.sendDate = prepared.sendDate;
        this.currentIndication = prepared.currentIndication;
        this.maxConsum = prepared.maxConsum;
        this.measure = prepared.measure;
        this.verificationDate = prepared.verificationDate;
    }


}
