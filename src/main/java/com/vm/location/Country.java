package com.vm.location;

/**
 * A country of a CountriesProvider's answer.
 */
public class Country {
}
