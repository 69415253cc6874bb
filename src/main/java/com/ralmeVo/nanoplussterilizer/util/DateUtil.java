/*
 * Formats today's local date from the default-zone Gregorian calendar as a day/month/year string.
 */
package com.ralmeVo.nanoplussterilizer.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateUtil {

    /**
     * return the current local date
     * in format like 01/01/2021
     */
    public static String getCurrentDate(){
        Calendar calendar = new GregorianCalendar();
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar months count from 0, so January reads as 0 and becomes 1.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        String day = Integer.toString(currentDay);
        String month = Integer.toString(currentMonth);

        // Pads single digits to two, so day 5 and month 3 become 05 and 03; the year is not
        // padded.
        if(currentDay < 10) day = "0" + day;
        if(currentMonth < 10) month = "0" + month;

        return day+"/"+ month +"/"+currentYear;
    }
}
