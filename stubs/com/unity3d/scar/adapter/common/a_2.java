// Stand-in for the Unity ads adapter's request data (not served here): u6 only hands it to the listener.
package com.unity3d.scar.adapter.common;

/**
 * The adapter's data for the request whose signals are collected.
 */
public class a_2 {
}
