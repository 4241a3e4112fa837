/*
 * Integer codes grouped by prefix: agent types numbered 0 to 3 and abonent service types numbered
 * 0 to 2; because the class is abstract, it cannot be instantiated directly.
 */
package com.telrotec.external;

import java.io.Serializable;

public abstract class Constants implements Serializable {

    public static final int AGENT_TYPE_CASH = 0;
    public static final int AGENT_TYPE_REGULAR = 1;
    public static final int AGENT_TYPE_GOOGLE_PAY = 2;
    public static final int AGENT_TYPE_APPLE_PAY = 3;

    public static final int ABONENT_SERVICE_TYPE_ABONENT = 0;
    public static final int ABONENT_SERVICE_TYPE_ADDSERVICE = 1;
    public static final int ABONENT_SERVICE_TYPE_SAMPLE = 2;

}
