/*
 * Declares a utility class with no fields or methods at all.
 */
package com.vm.util;

public class DateTimeUtil {

}
