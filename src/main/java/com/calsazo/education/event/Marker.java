/*
 * Empty final class with no fields or methods; instances carry no state.
 */
package com.calsazo.education.event;

public final class Marker {
}
