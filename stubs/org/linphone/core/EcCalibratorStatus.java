// Stand-in for Linphone's org.linphone.core.EcCalibratorStatus: the stand-in core never reports one; it appears only in
// CoreListener signatures.
package org.linphone.core;

public enum EcCalibratorStatus {
}
