/*
 * Keeps one sum for a period and guid, plus an undo stack of the sums it replaced. setSumm pushes
 * the old sum, backSumm pops the newest entry back into summ, and backAllSumm restores the oldest
 * entry and empties the stack.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class Finance implements Serializable, Cloneable {
	private BigDecimal summ;
	private int period;
	private String guid;
	/**
	 * Oldest first; index 0 is the sum held before the first setSumm since construction or since
	 * the last backAllSumm.
	 */
	protected ArrayList<BigDecimal> historyFinance;

	public Finance(BigDecimal summ, int period, String guid) {
		this.summ = summ;
		this.period = period;
		this.guid = guid;
		this.historyFinance = new ArrayList<BigDecimal>();
	}

	//откат полной суммы счета
	public void backAllSumm() {
		// With summ 10, calling setSumm(20) and then setSumm(30) leaves history [10, 20]; this
		// call then sets summ to 10 and clears the list.
		int size = historyFinance.size();
		if (size == 0)
			return;
		summ = historyFinance.get(0);
		historyFinance.clear();
	}

	public void backSumm() {
		int size = historyFinance.size();
		if (size == 0)
			return;
		// Starting from summ 30 with history [10, 20], this gives summ 20 and history [10].
		int index = size - 1;
		summ = historyFinance.get(index);
		historyFinance.remove(index);
	}

	@Override
	public Object clone() {
		try {
			// Object.clone is shallow, so historyFinance is copied here and the copy keeps its own
			// history, separate from this object's.
			Finance copy = (Finance) super.clone();
			if (historyFinance != null)
				copy.historyFinance = new ArrayList<BigDecimal>(historyFinance);
			return copy;
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getGuid() {
		return guid;
	}

	public ArrayList<BigDecimal> getHistoryFinance() {
		return historyFinance;
	}

	public int getPeriod() {
		return period;
	}

	public BigDecimal getSumm() {
		return summ;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setHistoryFinance(ArrayList<BigDecimal> historyFinance) {
		this.historyFinance = historyFinance;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public void setSumm(BigDecimal summ) {
		// The old value is pushed even when it is null or equal to the new one, so each call adds
		// one undo step.
		historyFinance.add(this.summ);
		this.summ = summ;
	}

	@Override
	public String toString() {
		return "Finance{" +
				"summ=" + summ +
				", period=" + period +
				", guid='" + guid + '\'' +
				", historyFinance=" + historyFinance +
				'}';
	}
}
