/*
 * Estimates the moon's age as a fraction of a cycle of DURATION days by turning a date into a day
 * number and taking its position within that cycle.
 */
package com.vm.astronomy;

import com.vm.time.ICalendar;
import com.vm.time.JavaCalendar;

public class MoonPhase {
	private static final double DURATION = 29.53059;

    private static int calcJulianDate(int day, int month, int year) {
        int K1,K2,K3,J,M,Y;
        
        // January and February count in the previous year, because (12-month)/10 is 1 only for
        // months 1 and 2; M then runs from 0 for March to 11 for February.
        Y = year -(12-month)/10;
        M = month+9;
        if(M>=12){
           M=M-12;
        }
        K1= (int)(365.25*(Y+4712));	   
        K2= (int)(30.6001*M+0.5);      
        K3= (int) (((Y/100)+49)*0.75)-38;
        // 'J' is the days of the   	 
        // 'Julian Date' from the year 0
        J= K1+K2+day+59;               
        // Day numbers past this threshold get the century correction K3 subtracted.
        if(J>2299160){
           J=J-K3;                     //'C'- correction for Gregorian calendar
        }		
        return J;	
    } 


	public static double calcMoonAge(int day, int month, int year) {
		int jd = calcJulianDate(day, month, year);
		double ip = (jd + 4.867) / DURATION;
		ip = ip - Math.floor(ip);
		// Shifts the phase by half a cycle, so ip 0.2 gives age 0.7 times DURATION.
		double age = ip < 0.5 ? DURATION * ip + DURATION * 0.5
				: DURATION * ip - DURATION * 0.5;
		// Rounds the age down to whole days and adds one, so the result can slightly exceed 1: a
		// floor of 29 gives 30/29.53059.
		return (Math.floor(age) + 1) / DURATION;
	}

	public static double calcMoonAge(ICalendar calendar) {
		// Reads day, month and year back from the formatted date, so the format must yield three
		// numeric parts joined by '-'.
		String[] parts = calendar.format("d-M-yyyy").split("-");
		int day = Integer.parseInt(parts[0]);
		int month = Integer.parseInt(parts[1]);
		int year = Integer.parseInt(parts[2]);
		return calcMoonAge(day, month, year);
	}

	public static void main(String[] args) {
		for (int i = 1; i <= 30; i++) {
			double age = calcMoonAge(i, 2, 2013);
			double step = 1.0/28.0;
			// Maps the age to an image index from 1 to 28; adding one step and taking % 1.0 wraps
			// values at or above 1.
			int img = (int)(((age + step) % 1.0)/step) + 1; 
			System.out.println("" + i + ": " + img);
		}

		ICalendar calendar = new JavaCalendar();
		System.out.println("current: " + calcMoonAge(calendar));
	}
}
