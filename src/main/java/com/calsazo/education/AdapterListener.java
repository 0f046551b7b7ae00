package com.calsazo.education;

/**
 * The circle detail screen's side of its reply list adapter.
 */
interface AdapterListener extends CircleListener {
}
