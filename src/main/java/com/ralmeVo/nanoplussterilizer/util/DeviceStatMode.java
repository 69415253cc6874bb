/*
 * Three plain constants for start, stop and test states.
 */
package com.ralmeVo.nanoplussterilizer.util;

public enum DeviceStatMode {
    START,
    STOP,
    TEST
}
