/*
 * Plain serializable holder of four strings that IExternal.getHelpServices returns in a list; each
 * value is stored exactly as given to the constructor or setter and read back unchanged.
 */
package com.telrotec.external;

import java.io.Serializable;

public class HelpServiceItem implements Serializable {
	private String type;
	private String cashCounter;
	private String organizationName;
	private String serviceName;

	/**
	 * All four parameters are Strings, so passing them in the wrong order compiles silently; the
	 * order is type, cashCounter, organizationName, serviceName.
	 */
	public HelpServiceItem(String type, String cashCounter, String organizationName, String serviceName) {
		this.type = type;
		this.cashCounter = cashCounter;
		this.organizationName = organizationName;
		this.serviceName = serviceName;
	}

	public String getCashCounter() {
		return cashCounter;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getType() {
		return type;
	}

	public void setCashCounter(String cashCounter) {
		this.cashCounter = cashCounter;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Each value is wrapped in single quotes, so a null field prints as 'null'.
		return "HelpServiceItem{" +
				"type='" + type + '\'' +
				", cashCounter='" + cashCounter + '\'' +
				", organizationName='" + organizationName + '\'' +
				", serviceName='" + serviceName + '\'' +
				'}';
	}
}
