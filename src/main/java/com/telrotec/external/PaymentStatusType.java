/*
 * Enumerates the seven values a payment status field can take.
 */
package com.telrotec.external;

import java.io.Serializable;

public enum PaymentStatusType implements Serializable {
  AUTH,
  NEED_IDENTIFICATION,
  SAVED,
  STORNED,
  NEED_CLIENT_ACTION,
  NEED_TERMINAL_COMMAND,
  COMPELETE,
}
