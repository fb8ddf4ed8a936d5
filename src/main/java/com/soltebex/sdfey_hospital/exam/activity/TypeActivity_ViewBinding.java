/*
 * Binds TypeActivity's expandable list from the layout into elvContact and sets it back to null on
 * unbind. A second unbind throws because the target is already cleared.
 */
package com.soltebex.sdfey_hospital.exam.activity;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;

public class TypeActivity_ViewBinding implements Unbinder {
    private TypeActivity target;

    public TypeActivity_ViewBinding(TypeActivity target, View source) {
        this.target = target;

        target.elvContact = Utils.findRequiredViewAsType(source, R.id.elv_contact, "field 'elvContact'", ExpandableListView.class);
    }

    @Override
    public void unbind() {
        TypeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.elvContact = null;
    }
}
