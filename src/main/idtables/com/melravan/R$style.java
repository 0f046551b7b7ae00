/*
 * Holds the integer resource ID of one style, wb_progress.
 */
package com.melravan;

public final class R$style {
    public static final int wb_progress = 2131624109;
}
