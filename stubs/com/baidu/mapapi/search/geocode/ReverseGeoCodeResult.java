/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.search.geocode): the address found for a place.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
	private final AddressComponent addressDetail;

	ReverseGeoCodeResult(ERRORNO error, AddressComponent addressDetail) {
		super(error);
		this.addressDetail = addressDetail;
	}

	/** The parts of the address; null when none was found. */
	public AddressComponent getAddressDetail() {
		return addressDetail;
	}

	public static class AddressComponent {
		public String street;
		public String streetNumber;
		public String city;
		public String district;
	}
}
