package com.calsazo.education.event;

/** 刷新 */
public class RefreshEvent3 {
}
