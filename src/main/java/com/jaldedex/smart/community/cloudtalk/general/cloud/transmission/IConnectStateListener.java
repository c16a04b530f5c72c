/*
 * Receives an audio/video link state code whenever a module's call state changes.
 */
package com.jaldedex.smart.community.cloudtalk.general.cloud.transmission;

public interface IConnectStateListener {
    void callbackAVideoConnectState(int state);
}
