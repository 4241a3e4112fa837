/*
 * Holds a list of Finance entries. getFinance scans the list in order and returns the first entry
 * whose period matches, or null if none does, so with duplicate periods only the earliest entry is
 * found.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.util.ArrayList;

public class Finances implements Serializable {
	public static final transient int DEBT_INDEX = 300000;
	private ArrayList<Finance> finances;


	public Finances(ArrayList<Finance> finances) {
		this.finances = finances;
	}

	public Finance getFinance(int period) {
		for (Finance finance : finances) {
			if (finance.getPeriod() == period) {
				return finance;
			}
		}
		return null;
	}

	public ArrayList<Finance> getFinances() {
		return finances;
	}

	public void setFinances(ArrayList<Finance> finances) {
		this.finances = finances;
	}

	@Override
	public String toString() {
		return "Finances{" +
				"finances=" + finances +
				'}';
	}
}
