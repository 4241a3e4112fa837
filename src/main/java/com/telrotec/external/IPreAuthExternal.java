/*
 * Declares a registration-invoice list and a string map selected by an int tag.
 */
package com.telrotec.external;

import java.util.ArrayList;
import java.util.Map;

public interface IPreAuthExternal {

	public ArrayList<RegistrationInvoice> getRegistrationInvoices();

	Map<String, String> getStrings(int tag);
}
