/*
 * Binds layout activity_connect_result to typed fields: the animation, the country block, the
 * native ad container, the included error layout, the server item, the title bar, the share row,
 * the scroll view and the share text. inflate builds the tree and hands its root to bind. bind
 * finds nine children by id in field order and stops at the first one absent, naming its id in a
 * NullPointerException. The two includes, error and title, are wrapped in their own bindings
 * before the holder is built.
 */
package com.free.vpn.fastvpn.securevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.ad.NativeRenderView;
import com.free.vpn.fastvpn.securevpn.views.CustomItemView;

/**
 * View binding of layout activity_connect_result; bind(
         View) reports the first required view it misses.
 */
public final class ActivityConnectResultBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final LottieAnimationView anim;

    public final ConstraintLayout clCountry;

    public final NativeRenderView flContainer;

    /**
     * Holds the binding of the included error layout, not the raw view.
     */
    public final LayoutConnectFailBinding includeError;

    public final CustomItemView layoutServer;

    /**
     * Title bar include, wrapped the same way.
     */
    public final LayoutTitleBarBinding layoutTitle;

    public final LinearLayout llShare;

    public final NestedScrollView nestedScroll;

    public final TextView tvShare;

    public ActivityConnectResultBinding(ConstraintLayout rootView, LottieAnimationView anim,
            ConstraintLayout clCountry, NativeRenderView flContainer,
            LayoutConnectFailBinding includeError, CustomItemView layoutServer,
            LayoutTitleBarBinding layoutTitle, LinearLayout llShare, NestedScrollView nestedScroll,
            TextView tvShare) {
        this.rootView = rootView;
        this.anim = anim;
        this.clCountry = clCountry;
        this.flContainer = flContainer;
        this.includeError = includeError;
        this.layoutServer = layoutServer;
        this.layoutTitle = layoutTitle;
        this.llShare = llShare;
        this.nestedScroll = nestedScroll;
        this.tvShare = tvShare;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityConnectResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityConnectResultBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated unattached, so bind receives the layout's own root. If
        // attachToParent is true, parent must be non-null, since the root is then added by hand.
        View root = inflater.inflate(R.layout.activity_connect_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityConnectResultBinding bind(View rootView) {
        int id;
        // Every lookup sets id before searching, so a break leaves id on the missing view and the
        // code after the block reports it.
        missingId: {
            id = R.id.anim;
            LottieAnimationView anim = ViewBindings.findChildViewById(rootView, id);
            if (anim == null) {
                break missingId;
            }

            id = R.id.clCountry;
            ConstraintLayout clCountry = ViewBindings.findChildViewById(rootView, id);
            if (clCountry == null) {
                break missingId;
            }

            id = R.id.flContainer;
            NativeRenderView flContainer = ViewBindings.findChildViewById(rootView, id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.includeError;
            View includeError = ViewBindings.findChildViewById(rootView, id);
            if (includeError == null) {
                break missingId;
            }
            // The found include view is handed to LayoutConnectFailBinding.bind, so the field
            // holds its views rather than the bare root.
            LayoutConnectFailBinding binding_includeError = LayoutConnectFailBinding.bind(
                    includeError);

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
            // Both includes are checked for presence before their bindings are made, so a missing
            // include reports its own id.
            LayoutTitleBarBinding binding_layoutTitle = LayoutTitleBarBinding.bind(layoutTitle);

            id = R.id.llShare;
            LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
            if (llShare == null) {
                break missingId;
            }

            id = R.id.nestedScroll;
            NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
            if (nestedScroll == null) {
                break missingId;
            }

            // The lookup goes by the id tv_share; the field name tvShare plays no part in finding
            // the view.
            id = R.id.tv_share;
            TextView tvShare = ViewBindings.findChildViewById(rootView, id);
            if (tvShare == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout. The found views fill the
            // constructor in its parameter order.
            return new ActivityConnectResultBinding((ConstraintLayout) rootView, anim, clCountry,
                    flContainer, binding_includeError, layoutServer, binding_layoutTitle, llShare,
                    nestedScroll, tvShare);
        }
        // For example, an absent share row gives a message ending in id/llShare.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
