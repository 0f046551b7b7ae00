package com.calsazo.education;

/**
 * Listener a circle post's reply list (ListAdapterHolder) is given by its screen.
 */
public interface CircleListener {
}
