package com.dalridor.travel;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Android's Geocoder answering every point with the address a test sets (Robolectric's own keeps an
 * answer per instance, out of reach of the instances the stand-ins make). Use with
 * {@code @Config(shadows = AddressGeocoder.class)}; reset {@link #address} after.
 */
@Implements(Geocoder.class)
public class AddressGeocoder {
	/**
	 * Static, so every Geocoder instance answers alike. It outlives a test unless reset to null.
	 */
	public static Address address;

	/** An address of street, number, district and city. */
	public static Address set(String street, String number, String district, String city) {
		// The locale is fixed; only the four fields set below carry values.
		address = new Address(Locale.CHINA);
		address.setThoroughfare(street);
		address.setSubThoroughfare(number);
		address.setSubLocality(district);
		address.setLocality(city);
		return address;
	}

	@Implementation
	protected static boolean isPresent() {
		// Reports a geocoder present, so code that checks this goes on to getFromLocation.
		return true;
	}

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		// With no address set, the answer is an empty list, as for a point with no address.
		// maxResults is ignored, so there is never more than one.
		return address == null ? Collections.<Address>emptyList() : Collections.singletonList(address);
	}
}
