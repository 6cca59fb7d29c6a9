/*
 * Binds layout activity_connecting to its root, the animation, the native ad container, the title
 * bar binding and the content text. inflate creates the tree unattached and passes the root to
 * bind. bind checks four children by id in that order and throws a NullPointerException naming the
 * first one it cannot find.
 */
package com.free.vpn.fastvpn.securevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.ad.NativeRenderView;

/**
 * View binding of layout activity_connecting; bind(View) reports the first required view it misses.
 */
public final class ActivityConnectingBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final LottieAnimationView anim;

    public final NativeRenderView flContainer;

    public final LayoutTitleBarBinding layoutTitle;

    public final TextView tvContent;

    public ActivityConnectingBinding(LinearLayout rootView, LottieAnimationView anim,
            NativeRenderView flContainer, LayoutTitleBarBinding layoutTitle, TextView tvContent) {
        this.rootView = rootView;
        this.anim = anim;
        this.flContainer = flContainer;
        this.layoutTitle = layoutTitle;
        this.tvContent = tvContent;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityConnectingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityConnectingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Unattached inflation keeps the returned view as the layout root. Attaching by hand
        // afterwards needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_connecting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityConnectingBinding bind(View rootView) {
        int id;
        // id is set before each search, so breaking out leaves it on the missing child for the
        // message below.
        missingId: {
            id = R.id.anim;
            LottieAnimationView anim = ViewBindings.findChildViewById(rootView, id);
            if (anim == null) {
                break missingId;
            }

            id = R.id.flContainer;
            NativeRenderView flContainer = ViewBindings.findChildViewById(rootView, id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.layout_title;
            View layoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitle == null) {
                break missingId;
            }
            // The title bar include is wrapped in its own binding only after its view was found.
            LayoutTitleBarBinding binding_layoutTitle = LayoutTitleBarBinding.bind(layoutTitle);

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root.
            return new ActivityConnectingBinding((LinearLayout) rootView, anim, flContainer,
                    binding_layoutTitle, tvContent);
        }
        // getResourceName turns the int id into a full name such as package:id/tvContent, which
        // ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
