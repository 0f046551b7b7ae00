package com.calsazo.education.util;

/** 圈子详情列表的辅助对象（ListAdapterHolder 持有） */
public final class CircleHelper {
}
