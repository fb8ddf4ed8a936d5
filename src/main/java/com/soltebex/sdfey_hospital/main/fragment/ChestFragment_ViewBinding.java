/*
 * Wires ChestFragment's card image and next button to its ivChestCard field and its onViewClicked
 * handler, and undoes both on unbind. The image view is found once, cast to ImageView and also
 * given a click listener. The button is only a click target. Both views are kept so unbind can
 * remove their listeners.
 */
package com.soltebex.sdfey_hospital.main.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;

public class ChestFragment_ViewBinding implements Unbinder {
    private ChestFragment target;

    private View ivChestCardView;
    private View btnNextView;

    public ChestFragment_ViewBinding(final ChestFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_chest_card, "field 'ivChestCard' and method 'onViewClicked'");
        target.ivChestCard = Utils.castView(view, R.id.iv_chest_card, "field 'ivChestCard'", ImageView.class);
        ivChestCardView = view;
        // The clicked view is passed on so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ChestFragment target = this.target;
        // A second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivChestCard = null;

        // Listeners are removed before the references are dropped so the views no longer call into
        // the fragment.
        ivChestCardView.setOnClickListener(null);
        ivChestCardView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
