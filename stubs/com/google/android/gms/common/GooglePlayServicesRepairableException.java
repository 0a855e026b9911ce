/*
 * Stand-in for Google Play services (not served); the place picker stand-in never throws it.
 */
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
