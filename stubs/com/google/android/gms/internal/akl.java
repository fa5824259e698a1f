// Stand-in for the Google ads SDK's internal listener type.
package com.google.android.gms.internal;

public interface akl {
}
