// Stand-in for the AMap SDK's geographic point: a latitude/longitude value pair.
package com.amap.api.maps.model;

/**
 * An immutable point in degrees. The checking constructors keep the latitude within -90..90 and
 * wrap the longitude into -180..180.
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this(latitude, longitude, true);
    }

    /**
     * With isCheck false the values are stored exactly as given.
     */
    public LatLng(double latitude, double longitude, boolean isCheck) {
        if (isCheck) {
            this.latitude = Math.max(-90d, Math.min(90d, latitude));
            if (longitude >= -180d && longitude < 180d) {
                this.longitude = longitude;
            } else {
                this.longitude = ((longitude - 180d) % 360d + 360d) % 360d - 180d;
            }
        } else {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LatLng)) {
            return false;
        }
        LatLng other = (LatLng) o;
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(latitude) * 31 + Double.doubleToLongBits(longitude);
        return (int) (bits ^ (bits >>> 32));
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
