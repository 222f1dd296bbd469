/*
 * Stand-in for the Facebook Audience Network ad view type.
 */
package com.facebook.ads;

public class p {
}
