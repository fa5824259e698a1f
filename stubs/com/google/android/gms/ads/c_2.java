// Stand-in for the Google ads SDK's ad request and its builder.
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class c_2 {
    private final Set<String> testDevices;

    private c_2(a builder) {
        this.testDevices = Collections.unmodifiableSet(new LinkedHashSet<>(builder.testDevices));
    }

    /** The request in the form that anc takes: the ids of the test devices. */
    public final Set<String> a() {
        return this.testDevices;
    }

    public static final class a {
        private final Set<String> testDevices = new LinkedHashSet<>();

        public final a b(String testDeviceId) {
            this.testDevices.add(testDeviceId);
            return this;
        }

        public final c_2 a() {
            return new c_2(this);
        }
    }
}
