// Stand-in for UCSFrameType of the cloud talk SDK (com.yzx.api): how a video picture is fitted into its view.
package com.yzx.api;

public enum UCSFrameType {
    FULLSCREEN
}
