package com.torranix.backend;

/**
 * Server timer data; only the type of ConstantsTorranix.TIMER_INFO, which nothing fills.
 */
public class TimerInfo {
}
