/*
 * Immutable value holding four radio and location flags. equals and hashCode both use all four
 * fields, so instances with the same flags compare equal and hash alike, for example as map keys.
 */
package com.obrafen.laga;

public final class RadioState {
    public final boolean bluetooth;
    public final boolean wifi;
    public final boolean location;
    public final boolean locationNeeded;

    public RadioState(boolean bluetooth, boolean wifi, boolean location, boolean locationNeeded) {
        this.bluetooth = bluetooth;
        this.wifi = wifi;
        this.location = location;
        this.locationNeeded = locationNeeded;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Also false for null, since null is never an instance of any type.
        if (!(other instanceof RadioState)) {
            return false;
        }
        if (this.bluetooth != ((RadioState) other).bluetooth) {
            return false;
        }
        if (this.wifi != ((RadioState) other).wifi) {
            return false;
        }
        if (this.location != ((RadioState) other).location) {
            return false;
        }
        return this.locationNeeded == ((RadioState) other).locationNeeded;
    }

    @Override
    public final int hashCode() {
        // Each flag hashes to 1231 for true or 1237 for false, and the values are folded in field
        // order with a factor of 31. All four false gives ((1237*31+1237)*31+1237)*31+1237 =
        // 38079808.
        return ((Boolean.hashCode(this.bluetooth) * 31 + Boolean.hashCode(this.wifi)) * 31 + Boolean.hashCode(this.location)) * 31
            + Boolean.hashCode(this.locationNeeded);
    }

    @Override
    public final String toString() {
        return "RadioState(bluetooth=" + this.bluetooth + ", wifi=" + this.wifi + ", location=" + this.location + ", locationNeeded=" + this.locationNeeded + ")";
    }
}
