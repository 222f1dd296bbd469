/*
 * Stand-in for the Facebook Audience Network media cache choice of a native-ads load.
 */
package com.facebook.ads;

public enum q {
    d
}
