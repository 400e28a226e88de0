// Stand-in for the Baidu search SDK: the address found for a point.
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult {
    private final AddressComponent addressDetail = new AddressComponent();

    public static class AddressComponent {
        public String city;
        public String district;
        public String street;
        /**
         * This is always empty, while the Baidu SDK fills in the street number.
         */
        public String streetNumber = "";
    }

    ReverseGeoCodeResult(String city, String district, String street) {
        addressDetail.city = city;
        addressDetail.district = district;
        addressDetail.street = street;
    }

    public String getAddress() {
        return addressDetail.city + addressDetail.district + addressDetail.street + addressDetail.streetNumber;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}
