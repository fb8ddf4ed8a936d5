// Stand-in for RongCloud IM kit (io.rong.imkit.RongExtensionManager), not served from Maven Central:
// the registered extension modules (plugins and emoticon tabs of the input bar).
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {

    private static final RongExtensionManager sInstance = new RongExtensionManager();

    private final List<IExtensionModule> mModules = new ArrayList<>();

    public static RongExtensionManager getInstance() {
        return sInstance;
    }

    public synchronized List<IExtensionModule> getExtensionModules() {
        return new ArrayList<>(mModules);
    }

    public synchronized void registerExtensionModule(IExtensionModule module) {
        if (!mModules.contains(module)) {
            mModules.add(module);
        }
    }

    public synchronized void unregisterExtensionModule(IExtensionModule module) {
        mModules.remove(module);
    }
}
