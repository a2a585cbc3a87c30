/*
 * Distinct integer codes for the location states that CityListAdapter switches on for its location
 * row.
 */
package com.cyneto.dyrsjm.widget.selectcity;

public class LocateState {
    public static final int LOCATING = 111;
    public static final int FAILED = 666;
    public static final int SUCCESS = 888;
}
