package com.renvitro.saltsampleDate;

// 달력 한 칸의 날짜 데이터 class
public class DayInfo {
	int year, month, day;
	boolean inMonth;

	/**
	 * year counts from 1900 (as Date does), month is 1-based, day is the day of the month.
	 * inMonth is false for the leading and trailing days of the neighbouring months.
	 */
	public DayInfo(int year, int month, int day, boolean inMonth){
		this.year = year;
		this.month = month;
		this.day = day;
		this.inMonth = inMonth;
	}

	public int getYear() { return this.year; }
	public int getMonth() { return this.month; }
	public int getDay() { return this.day; }
	public boolean isInMonth() { return this.inMonth; }
}
