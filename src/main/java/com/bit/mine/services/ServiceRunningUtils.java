package com.bit.mine.services;

/**
 * Class checks for running timerService
 */
public class ServiceRunningUtils {
    /**
     * Static flag set by TimerService. It lives only as long as the process.
     */
    public static boolean timerServiceRunning = false;
}
