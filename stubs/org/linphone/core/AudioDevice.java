// Stand-in for Linphone's org.linphone.core.AudioDevice: one sound input or output the core can use.
package org.linphone.core;

public class AudioDevice {
    public enum Type {
        Microphone, Earpiece, Speaker
    }

    private final String name;
    private final Type type;

    AudioDevice(String name, Type type) {
        this.name = name;
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        return name + " (" + type + ")";
    }
}
