package com.tencent.connect.c;

/** Stand-in for the QQ SDK's share API (obfuscated name); QQ cannot be reached here. */
public class a_2 {
}
