// Stand-in for UCSCameraType of the cloud talk SDK (com.yzx.api): which camera picture a video call shows or captures.
package com.yzx.api;

public enum UCSCameraType {
    REMOTECAMERA
}
