package com.calsazo.education;

import android.os.Bundle;

/**
 * Receives the bundles a circle list adapter (CircleListAdapter) hands on to its fragment.
 */
public interface CircleFragmentListener {

    /**
     * Called with the bundle the adapter builds for its fragment.
     */
    void onBundle(Bundle data);
}
