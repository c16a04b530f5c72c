// Stand-in for Linphone's org.linphone.core.Friend: the stand-in core never creates one; it appears only in
// CoreListener signatures.
package org.linphone.core;

public class Friend {
}
