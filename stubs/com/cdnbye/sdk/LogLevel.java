// Stand-in for the P2P engine SDK (not served): the log level MainActivity sets.
package com.cdnbye.sdk;

public enum LogLevel {
    DEBUG
}
