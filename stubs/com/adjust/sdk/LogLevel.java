/*
 * Stand-in for the Adjust SDK's log levels (an attribution service, not rebuilt here); only the
 * level the app sets.
 */
package com.adjust.sdk;

public enum LogLevel {
    ERROR
}
