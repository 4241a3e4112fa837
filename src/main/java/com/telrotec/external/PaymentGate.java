package com.telrotec.external;

import java.io.Serializable;
import java.util.Map;

/**
 * Параметры запроса к шлюзу
 */
public class PaymentGate implements Serializable, Cloneable {
    /**
     * Тип шлюза = QR
     */
    final static transient int GATE_TYPE_QR = 1;

    /**
     * Тип шлюза = HTTP
     */
    final static transient int GATE_TYPE_HTTP = 2;

    /**
     * Тип шлюза
     */
    private int gateType;

    /**
     * Тип http запроса
     */
    private String httpRequestType;

    /**
     * URL запроса
     */
    private String httpUrl;

    /**
     * Параметры запроса к шлюзу
     */
    private Map<String, String> parameters;

    /**
     * QR
     */
    @Deprecated
    private String qrContent;

    /**
     * deeplink ссылка на приложение
     */
    private String deepLink;

    /**
     * Creates an instance of the class
     */
    public PaymentGate() {
    }

    /**
     * @param gateType          тип шлюза
     * @param httpRequestType   тип запроса
     * @param httpUrl           URL
     * @param parameters        параметры запроса
     * @param qrContent         QR
     */
    public PaymentGate(final int gateType,
                       final String httpRequestType,
                       final String httpUrl,
                       final Map<String, String> parameters,
                       final String qrContent) {
        // gateType is stored without a check. Only GATE_TYPE_QR (1) and GATE_TYPE_HTTP (2) are
        // defined, and any other int is accepted as is.
        this.gateType = gateType;
        this.httpRequestType = httpRequestType;
        this.httpUrl = httpUrl;
        // The map is stored by reference, so later changes made by the caller show up in this
        // gate.
        this.parameters = parameters;
        this.qrContent = qrContent;
        // Left null here. Use the six-argument constructor or setDeepLink to set one.
        this.deepLink = null;
    }

    /**
     * PaymentGate
     * @param gateType          тип шлюза
     * @param httpRequestType   тип запроса
     * @param httpUrl           URL
     * @param parameters        главные параметры
     * @param qrContent         qr
     * @param deepLink          deeplink ссылка если задана
     */
    public PaymentGate(final int gateType,
                final String httpRequestType,
                final String httpUrl,
                final Map<String, String> parameters,
                final String qrContent,
                final String deepLink) {
        this.gateType = gateType;
        this.httpRequestType = httpRequestType;
        this.httpUrl = httpUrl;
        this.parameters = parameters;
        this.qrContent = qrContent;
        this.deepLink = deepLink;
    }

    /**
     * @inheritDoc
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Protected and shallow, so the clone shares the parameters map with this gate.
        return super.clone();
    }

    /**
     * аксес
     * @return deeplink ссылка
     */
    public String getDeepLink() {
        return deepLink;
    }

    /**
     * аксес
     * @return тип шлюза
     */
    public int getGateType() {
        return gateType;
    }

    /**
     * аксес
     * @return тип запроса
     */
    public String getHttpRequestType() {
        return httpRequestType;
    }

    /**
     * аксес
     * @return URL
     */
    public String getHttpUrl() {
        return httpUrl;
    }

    /**
     * аксес
     * @return главные параметры
     */
    public Map<String, String> getParameters() {
        return parameters;
    }

    /**
     * аксес
     * @return QR
     * @deprecated
     */
    @Deprecated
    public String getQrContent() {
        return qrContent;
    }

    /**
     * аксес
     * @param deepLink deeplink ссылка если заданы
     */
    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    /**
     * аксес
     * @param gateType тип шлюза
     */
    public void setGateType(int gateType) {
        this.gateType = gateType;
    }

    /**
     * аксес
     * @param httpRequestType тип запроса
     */
    public void setHttpRequestType(String httpRequestType) {
        this.httpRequestType = httpRequestType;
    }

    /**
     * аксес
     * @param httpUrl url
     */
    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    /**
     * аксес
     * @param parameters главные параметры
     */
    public void setParameters(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    /**
     * аксес
     * @param qrContent qr
     * @deprecated
     */
    @Deprecated
    public void setQrContent(String qrContent) {
        this.qrContent = qrContent;
    }

    /**
     * @inheritDoc
     */
    @Override
    public String toString() {
        // qrContent is left out of the output, and the map is labelled "params" rather than
        // "parameters". Gates compare by identity, since equals comes from Object, so two gates
        // that print alike can still be unequal.
        return "PaymentGate{" +
                "gateType=" + gateType +
                ", httpRequestType='" + httpRequestType + '\'' +
                ", httpUrl='" + httpUrl + '\'' +
                ", params=" + parameters +
                ", deepLink='" + deepLink + '\'' +
                '}';
    }
}
