/*
 * Connects AfficheDetailAct.wvContent to the R.id.wv_content view when constructed, and sets it
 * back to null on unbind. unbind works once: a second call finds target null and throws
 * IllegalStateException.
 */
package com.soltebex.sdfey_hospital.affiche.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;

public class AfficheDetailAct_ViewBinding implements Unbinder {
    private AfficheDetailAct target;

    public AfficheDetailAct_ViewBinding(AfficheDetailAct target, View source) {
        this.target = target;

        target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", WebView.class);
    }

    @Override
    public void unbind() {
        AfficheDetailAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wvContent = null;
    }
}
