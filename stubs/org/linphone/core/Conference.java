// Stand-in for Linphone's org.linphone.core.Conference: the stand-in core holds no conferences; the class
// and its State appear only in CoreListener signatures.
package org.linphone.core;

public class Conference {
    public enum State {
    }
}
