/*
 * Stand-in for the Facebook Audience Network native-ads listener: told when a load is done.
 */
package com.facebook.ads;

public interface aa {
    void a();
}
