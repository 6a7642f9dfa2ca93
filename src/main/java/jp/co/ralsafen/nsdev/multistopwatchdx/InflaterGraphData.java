/*
 * Plain holder for an int number, a title string and a background color int, which start as 0,
 * null and 0 until their setters run.
 */
package jp.co.ralsafen.nsdev.multistopwatchdx;

public class InflaterGraphData {

	private int iNo = 0;

	private String sTitle = null;

	private int cBkColor = 0;


	public int getNo() {
		return iNo;
	}

	public void setNo(int no) {
		this.iNo = no;
	}

	public String getTitle() {
		return sTitle;
	}

	public void setTitle(String title) {
		this.sTitle = title;
	}

	public int getBkColor() {
		return cBkColor;
	}

	public void setBkColor(int bkColor) {
		this.cBkColor = bkColor;
	}

}
