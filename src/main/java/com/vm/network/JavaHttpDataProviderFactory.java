package com.vm.network;

import com.vm.util.HttpUtil;

/**
 * Lazy singleton that reads HTTP answers with plain java.net, through HttpUtil.
 */
public class JavaHttpDataProviderFactory {

	private static JavaHttpDataProviderFactory instance;

	/**
	 * Holds no state; every call goes straight to HttpUtil.
	 */
	public static JavaHttpDataProviderFactory get() {
		if (instance == null) {
			instance = new JavaHttpDataProviderFactory();
		}
		return instance;
	}

	private JavaHttpDataProviderFactory() {
	}

	/**
	 * The body of the answer, or null when the request fails.
	 */
	public String readString(String url) {
		return HttpUtil.readString(url);
	}
}
