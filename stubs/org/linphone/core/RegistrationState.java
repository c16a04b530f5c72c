// Stand-in for Linphone's org.linphone.core.RegistrationState: the state of a proxy config's REGISTER.
package org.linphone.core;

public enum RegistrationState {
    None, Progress, Ok, Failed
}
