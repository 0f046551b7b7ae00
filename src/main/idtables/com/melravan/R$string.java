/*
 * Holds integer resource IDs for the app's strings, so code can look up each text through a
 * constant field name.
 */
package com.melravan;

public final class R$string {
    public static final int app_name = 2131558450;
    public static final int control_style = 2131558492;
    public static final int control_style_prompt = 2131558493;
    public static final int exit = 2131558541;
    public static final int load = 2131558593;
    public static final int save = 2131558740;
    public static final int settings = 2131558769;
}
