/*
 * Holds one menu name with its salinity and sodium text, as shown in one list row.
 */
package com.renvitro.saltsampleDate;

public class Menu {
    String menu, salinity, sodium;

    public Menu(String menu, String salinity, String sodium) {
        this.menu = menu;
        this.salinity = salinity;
        this.sodium = sodium;
    }

    public String getMenu() {
        return menu;
    }
    public String getSalinity() {
        return salinity;
    }
    public String getSodium() {
        return sodium;
    }

}
