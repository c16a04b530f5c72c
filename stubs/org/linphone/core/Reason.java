// Stand-in for Linphone's org.linphone.core.Reason: why a call ended (None for a plain hang-up).
package org.linphone.core;

public enum Reason {
    None, Declined, DoNotDisturb
}
