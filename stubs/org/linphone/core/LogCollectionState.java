// Stand-in for Linphone's org.linphone.core.LogCollectionState: whether Factory writes the log to files.
package org.linphone.core;

public enum LogCollectionState {
    Disabled, Enabled
}
