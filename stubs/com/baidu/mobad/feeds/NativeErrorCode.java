// Stand-in for the Baidu ad SDK's NativeErrorCode: why a native (feed) request failed.
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    /** The request had no ad unit id. */
    CONFIG_ERROR
}
