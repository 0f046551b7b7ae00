package com.calsazo.education.contacts;

import com.calsazo.education.model.AreaMode;

import java.util.Comparator;

/**
 * Orders schools by their index letter, "#" first and then A to Z, the same order as the SideBar.
 * Schools with the same letter keep their order (Collections.sort is stable).
 */
public final class PinyinComparator implements Comparator<AreaMode.AreaItem> {

    @Override
    public int compare(AreaMode.AreaItem left, AreaMode.AreaItem right) {
        // Plain string order does the work. "#" (0x23) sorts before "A" to "Z".
        return left.sortLetters.compareTo(right.sortLetters);
    }
}
