package com.calsazo.education.contacts;

/**
 * Told the letter of the SideBar under the finger ("#" or "A".."Z").
 */
public interface OnLetterChangedListener {
    /**
     * letter is "#" or one uppercase letter, the same set ContactsSync.sortLetter produces.
     */
    void onLetterChanged(String letter);
}
