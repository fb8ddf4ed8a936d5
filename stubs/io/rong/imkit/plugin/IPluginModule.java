// Stand-in for RongCloud IM kit (io.rong.imkit.plugin.IPluginModule), not served from Maven Central:
// a button of the input bar's plugin panel, clicked in the conversation fragment.
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Lacks obtainDrawable, which the kit's interface declares for the plugin's icon.
 */
public interface IPluginModule {

    String obtainTitle(Context context);

    void onClick(Fragment currentFragment);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
