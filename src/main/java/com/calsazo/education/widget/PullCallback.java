package com.calsazo.education.widget;

/**
 * Pull callback slot of CWListView; the list only checks whether one is set.
 */
public interface PullCallback {
}
