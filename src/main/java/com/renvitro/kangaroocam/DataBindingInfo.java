/*
 * Declares an empty public class with no fields or methods.
 */
package com.renvitro.kangaroocam;

public class DataBindingInfo {
}
