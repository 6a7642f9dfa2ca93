/*
 * Holds one row of the counter-title list: DataView sets textline0 to the 1-based number,
 * textline1 to the title and ColorNo1 to its title color.
 */
package jp.co.ralsafen.nsdev.multistopwatchdx;

public class InflaterDataTitle {
	private String textline0 = null;
	private String textline1 = null;
	private int ColorNo1 = 0;

	public String getTextline0() {
		return textline0;
	}

	public void setTextline0(String textline) {
		this.textline0 = textline;
	}
	public String getTextline1() {
		return textline1;
	}

	public void setTextline1(String textline) {
		this.textline1 = textline;
	}

	public int getColorNo1() {
		return ColorNo1;
	}

	public void setColorNo1(int colorNo1) {
		ColorNo1 = colorNo1;
	}

}
