// Stand-in for Linphone's org.linphone.mediastream.Version: facts about the device the media stack runs on.
package org.linphone.mediastream;

import android.os.Build;

import java.util.Arrays;
import java.util.List;

public final class Version {
    private Version() {
    }

    public static List<String> getCpuAbis() {
        return Arrays.asList(Build.SUPPORTED_ABIS);
    }
}
