/*
 * Binds layout activity_connection_report to its root, the native ad container, the server item,
 * the title bar binding and the duration text. inflate creates the tree unattached and hands the
 * root to bind. bind checks seven children by id (clCountry, clTime, flContainer, layoutServer,
 * layout_title, tvTimeDur and tvTimeTip) and throws a NullPointerException naming the first one it
 * cannot find. Only four of them, plus the root, are kept.
 */
package com.free.vpn.fastvpn.securevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.ad.NativeRenderView;
import com.free.vpn.fastvpn.securevpn.views.CustomItemView;

/**
 * View binding of layout activity_connection_report; bind(
         View) reports the first required view it misses.
 */
public final class ActivityConnectionReportBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final NativeRenderView flContainer;

    public final CustomItemView layoutServer;

    public final LayoutTitleBarBinding layoutTitle;

    /**
     * Typed as AppCompatTextView, so the layout's view with id tvTimeDur must be that class or a
     * subclass for the lookup result to fit.
     */
    public final AppCompatTextView tvTimeDur;

    public ActivityConnectionReportBinding(ConstraintLayout rootView, NativeRenderView flContainer,
            CustomItemView layoutServer, LayoutTitleBarBinding layoutTitle,
            AppCompatTextView tvTimeDur) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.layoutServer = layoutServer;
        this.layoutTitle = layoutTitle;
        this.tvTimeDur = tvTimeDur;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityConnectionReportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityConnectionReportBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching returns the layout's own root. With attachToParent true the
        // root is added to parent afterwards, so parent must not be null then.
        View root = inflater.inflate(R.layout.activity_connection_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityConnectionReportBinding bind(View rootView) {
        int id;
        // A lookup that fails breaks out of the labeled block with id still on the view searched;
        // only full success returns from inside.
        missingId: {
            // clCountry, clTime and tvTimeTip are required to be present but are not stored.
            id = R.id.clCountry;
            ConstraintLayout clCountry = ViewBindings.findChildViewById(rootView, id);
            if (clCountry == null) {
                break missingId;
            }

            id = R.id.clTime;
            ConstraintLayout clTime = ViewBindings.findChildViewById(rootView, id);
            if (clTime == null) {
                break missingId;
            }

            id = R.id.flContainer;
            NativeRenderView flContainer = ViewBindings.findChildViewById(rootView, id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.layoutServer;
            CustomItemView layoutServer = ViewBindings.findChildViewById(rootView, id);
            if (layoutServer == null) {
                break missingId;
            }

            id = R.id.layout_title;
            View layoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitle == null) {
                break missingId;
            }
            // The title bar view is found first, then wrapped by LayoutTitleBarBinding.bind.
            LayoutTitleBarBinding binding_layoutTitle = LayoutTitleBarBinding.bind(layoutTitle);

            id = R.id.tvTimeDur;
            AppCompatTextView tvTimeDur = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeDur == null) {
                break missingId;
            }

            id = R.id.tvTimeTip;
            TextView tvTimeTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeTip == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root.
            return new ActivityConnectionReportBinding((ConstraintLayout) rootView, flContainer,
                    layoutServer, binding_layoutTitle, tvTimeDur);
        }
        // For example, a missing tip text yields a message ending in id/tvTimeTip.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
