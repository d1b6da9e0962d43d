/*
 * Holds one recorded measurement row: an id plus menu, sodium, date, temperature, salinity, weight
 * and time, all kept as strings. The values are set in the constructor and read through getters,
 * for example by Sodium_Adapter.
 */
package com.renvitro.saltsampleDate;

// ListView 항목 데이터 class
public class Sodium {
	int id;
	String menu, sodium, date, temperature, salinity, weight, time;

	/**
	 * The arguments are stored in parameter order, with date before temperature and salinity, so
	 * callers must pass them in exactly that order.
	 */
	public Sodium(int id, String menu, String sodium, String date,
				  String temperature, String salinity, String weight, String time){
        this.id = id;
        this.menu = menu;
        this.sodium = sodium;
        this.date = date;
        this.temperature = temperature;
        this.salinity = salinity;
        this.weight = weight;
	    this.time = time;
	}

    public int getId() { return this.id; }
	public String getMenu() { return this.menu; }
	public String getSodium() { return this.sodium; }
	public String getDate() { return this.date; }
	public String getTemperature() { return this.temperature; }
	public String getSalinity() { return this.salinity; }
	public String getWeight() { return this.weight; }
	public String getTime() { return this.time; }
}
