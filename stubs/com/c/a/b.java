/*
 * Stand-in for the property-animation library's end listener: told when an animation ends.
 */
package com.c.a;

public interface b {
    void a();
}
