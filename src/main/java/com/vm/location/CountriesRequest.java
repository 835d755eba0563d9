/*
 * Describes a countries query built by one of two factories. list asks for all countries and find
 * asks for one by name. Both carry a language code.
 */
package com.vm.location;

public class CountriesRequest
{
	private boolean allList; 
	private String languageCode;
	/**
	 * Set only by find, and left null for list requests.
	 */
	private String name;
	
	private CountriesRequest(boolean allList, String languageCode)
	{
		this.allList = allList;
		this.languageCode = languageCode;
	}
	
	public static CountriesRequest list(String languageCode)
	{
		return new CountriesRequest(true, languageCode);
	}
	
	public static CountriesRequest find(String name, String languageCode)
	{
		CountriesRequest request = new CountriesRequest(false, languageCode);
		request.name = name;
		return request;
	}

	public boolean isAllList()
	{
		return allList;
	}

	public String getLanguageCode()
	{
		return languageCode;
	}

	public String getName()
	{
		return name;
	}
}
