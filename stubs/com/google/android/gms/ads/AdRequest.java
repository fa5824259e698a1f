// Stand-in for the Google ads SDK's ad request and its builder.
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AdRequest {
    private final Set<String> testDevices;

    private AdRequest(Builder builder) {
        this.testDevices = Collections.unmodifiableSet(new LinkedHashSet<>(builder.testDevices));
    }

    /** The request in the form that anc takes: the ids of the test devices. */
    public final Set<String> a() {
        return this.testDevices;
    }

    public static final class Builder {
        private final Set<String> testDevices = new LinkedHashSet<>();

        public final Builder addTestDevice(String testDeviceId) {
            this.testDevices.add(testDeviceId);
            return this;
        }

        public final AdRequest build() {
            return new AdRequest(this);
        }
    }
}
