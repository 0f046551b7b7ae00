package com.tencent.tauth;

/** Stand-in for the QQ SDK's error (obfuscated name); QQ cannot be reached here. */
public class d {
}
