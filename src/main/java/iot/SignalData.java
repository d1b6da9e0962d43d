/*
 * Declares an empty public class with no fields or methods.
 */
package iot;

public class SignalData {
}
