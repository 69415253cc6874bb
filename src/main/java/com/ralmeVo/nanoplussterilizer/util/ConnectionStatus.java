/*
 * Four plain constants for connected, disconnected, connecting and failed states.
 */
package com.ralmeVo.nanoplussterilizer.util;

public enum ConnectionStatus {
    CONNECT,
    DISCONNECT,
    CONNECTING,
    FAILED
}
