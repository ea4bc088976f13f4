// Stand-in for Google Play services' Api: the key a client is built with (see Wearable.API).
package com.google.android.gms.common.api;

public class Api {
}
