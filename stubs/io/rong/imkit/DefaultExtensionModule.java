// Stand-in for RongCloud IM kit (io.rong.imkit.DefaultExtensionModule), not served from Maven Central:
// the module RongIM.init registers; its input bar offers the image plugin and no emoticon tabs.
package io.rong.imkit;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class DefaultExtensionModule implements IExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> modules = new ArrayList<>();
        modules.add(new ImagePlugin());
        return modules;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        // No emoji tab is given here, unlike RongCloud's DefaultExtensionModule, which adds one.
        return new ArrayList<>();
    }
}
