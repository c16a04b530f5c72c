// Stand-in for CallType of the cloud talk SDK (com.yzx.api): kind of call that UCSCall.dial places.
package com.yzx.api;

public enum CallType {
    VIDEO
}
