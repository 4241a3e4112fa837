/*
 * Describes one input element of an HTML payment form as a serializable bean: coordinates and
 * width, two text strings, an element type, a tid, a length limit, select option values and
 * several flags. The no-argument constructor keeps the field defaults below, and the full
 * constructor sets all fields positionally. equals and hashCode cover the same fifteen fields, so
 * two descriptors with identical settings compare equal and can serve as hash keys.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.util.Arrays;

public class FormPayInputHtml implements Serializable {
	private int x = 0;
	private int y = 0;
	private int width = 0;
	private boolean visible = false;
	private String shortS = "";
	private String text = "";
	private ElementGUIType type = null;
	private boolean editable = false;
	private int countLines = 0;
	private boolean sum = false;
	private String tid = "";
	private int maxlength = -1;
	/**
	 * The array is kept by reference in the constructor and setter and handed out by the getter,
	 * so editing its elements changes this object's equals and hashCode results, which breaks
	 * lookup while the object sits in a hash set or map.
	 */
	private String[] selectOptionValues = null;
	private boolean mainSum = false;
	/**
	 * The only flag that defaults to true, so an instance from the no-argument constructor is
	 * optional but neither visible nor editable.
	 */
	private boolean optional = true;

	public FormPayInputHtml() {
	}

	/**
	 * Fifteen positional parameters, several sharing a type, so swapped int, boolean or String
	 * arguments compile without error.
	 */
	public FormPayInputHtml(int x, int y, int width, boolean visible, String shortS, String text, ElementGUIType type, boolean editable, int countLines, boolean sum, String tid, int maxlength, String[] selectOptionValues, boolean mainSum, boolean optional) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.visible = visible;
		this.shortS = shortS;
		this.text = text;
		this.type = type;
		this.editable = editable;
		this.countLines = countLines;
		this.sum = sum;
		this.tid = tid;
		this.maxlength = maxlength;
		this.selectOptionValues = selectOptionValues;
		this.mainSum = mainSum;
		this.optional = optional;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Uses getClass rather than instanceof, so an instance of a subclass never equals an
		// instance of this class.
		if (o == null || getClass() != o.getClass()) return false;

		FormPayInputHtml that = (FormPayInputHtml) o;

		if (x != that.x) return false;
		if (y != that.y) return false;
		if (width != that.width) return false;
		if (visible != that.visible) return false;
		if (editable != that.editable) return false;
		if (countLines != that.countLines) return false;
		if (sum != that.sum) return false;
		if (maxlength != that.maxlength) return false;
		if (mainSum != that.mainSum) return false;
		if (optional != that.optional) return false;
		// Strings are compared null-safely: two nulls count as equal, a single null as different.
		if (shortS != null ? !shortS.equals(that.shortS) : that.shortS != null) return false;
		if (text != null ? !text.equals(that.text) : that.text != null) return false;
		// type is compared by reference, not with equals.
		if (type != that.type) return false;
		if (tid != null ? !tid.equals(that.tid) : that.tid != null) return false;
		// Arrays.equals compares the option arrays element by element and treats two null arrays
		// as equal.
		return Arrays.equals(selectOptionValues, that.selectOptionValues);

	}

	public int getCountLines() {
		return countLines;
	}

	public int getMaxlength() {
		return maxlength;
	}

	public String[] getSelectOptionValues() {
		return selectOptionValues;
	}

	public String getShortS() {
		return shortS;
	}

	public String getText() {
		return text;
	}

	public String getTid() {
		return tid;
	}

	public ElementGUIType getType() {
		return type;
	}

	public int getWidth() {
		return width;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	@Override
	public int hashCode() {
		// Mixes the same fields as equals using the usual multiply-by-31 scheme, so equal objects
		// get equal codes; int overflow simply wraps around.
		int result = x;
		result = 31 * result + y;
		result = 31 * result + width;
		result = 31 * result + (visible ? 1 : 0);
		result = 31 * result + (shortS != null ? shortS.hashCode() : 0);
		result = 31 * result + (text != null ? text.hashCode() : 0);
		result = 31 * result + (type != null ? type.hashCode() : 0);
		result = 31 * result + (editable ? 1 : 0);
		result = 31 * result + countLines;
		result = 31 * result + (sum ? 1 : 0);
		result = 31 * result + (tid != null ? tid.hashCode() : 0);
		result = 31 * result + maxlength;
		// Content-based to match Arrays.equals in equals, and 0 for a null array.
		result = 31 * result + Arrays.hashCode(selectOptionValues);
		result = 31 * result + (mainSum ? 1 : 0);
		result = 31 * result + (optional ? 1 : 0);
		return result;
	}

	public boolean isEditable() {
		return editable;
	}

	public boolean isMainSum() {
		return mainSum;
	}

	public boolean isOptional() {
		return optional;
	}

	public boolean isSum() {
		return sum;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setCountLines(int countLines) {
		this.countLines = countLines;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setMainSum(boolean mainSum) {
		this.mainSum = mainSum;
	}

	public void setMaxlength(int maxlength) {
		this.maxlength = maxlength;
	}

	public void setOptional(boolean optional) {
		this.optional = optional;
	}

	public void setSelectOptionValues(String[] selectOptionValues) {
		this.selectOptionValues = selectOptionValues;
	}

	public void setShortS(String shortS) {
		this.shortS = shortS;
	}

	public void setSum(boolean sum) {
		this.sum = sum;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setType(ElementGUIType type) {
		this.type = type;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	@Override
	public String toString() {
		// Arrays.toString prints the option values themselves rather than the array's identity,
		// and prints null for a null array.
		return "FormPayInputHtml{" +
				"x=" + x +
				", y=" + y +
				", width=" + width +
				", visible=" + visible +
				", shortS='" + shortS + '\'' +
				", text='" + text + '\'' +
				", type=" + type +
				", editable=" + editable +
				", countLines=" + countLines +
				", sum=" + sum +
				", tid='" + tid + '\'' +
				", maxlength=" + maxlength +
				", selectOptionValues=" + Arrays.toString(selectOptionValues) +
				", mainSum=" + mainSum +
				", optional=" + optional +
				'}';
	}
}
