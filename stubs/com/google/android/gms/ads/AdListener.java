// Stand-in for the Google ads SDK's ad listener type.
package com.google.android.gms.ads;

public abstract class AdListener {
}
