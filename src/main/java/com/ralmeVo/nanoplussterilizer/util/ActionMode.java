/*
 * Four plain constants naming start, test, stop and configuration modes.
 */
package com.ralmeVo.nanoplussterilizer.util;

public enum ActionMode {

    START_MODE,
    TEST_MODE,
    STOP_MODE,
    CONFIG_MODE
}
