/*
 * Shows the result of a connection attempt, chosen by the boolean intent extra "isSuccess" (true
 * when the extra is absent). inflateBinding builds the view binding by hand and throws, naming the
 * first required view it cannot find. onCreate then branches on isSuccess. On success it plays a
 * one-shot Lottie animation, starts ConnectResultTask in the lifecycle scope and renders the
 * shared native ad into flContainer. On failure it hides the scroll content and shows the included
 * error layout instead. onDestroy releases the shared native ad after either outcome.
 */
package com.free.vpn.fastvpn.securevpn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.ad.NativeRenderView;
import com.free.vpn.fastvpn.securevpn.databinding.ActivityConnectResultBinding;
import com.free.vpn.fastvpn.securevpn.databinding.LayoutConnectFailBinding;
import com.free.vpn.fastvpn.securevpn.databinding.LayoutTitleBarBinding;
import com.free.vpn.fastvpn.securevpn.views.CustomItemView;

import actions.ConnectResultClickListener;
import actions.ConnectResultTask;
import actions.ConnectSuccessAnimationListener;

import app.config.ConfigFetcher;

import ads.NativeAdRenderer;


import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ConnectResultActivity extends BaseActivity<ActivityConnectResultBinding> {
    public static final int NONE = 0;
    /**
     * Holds true until onCreate overwrites it from the intent, before any branch reads it; the
     * title text, the task launch, the ad and the animation or error layout all depend on it.
     */
    public boolean isSuccess = true;

    @Override
    public final ViewBinding inflateBinding() {
        // Inflated without a parent, so the layout root itself becomes the binding's root view and
        // is later cast to ConstraintLayout.
        View root = getLayoutInflater().inflate(R.layout.activity_connect_result, null, false);
        // id always holds the root child looked up last, so when the chain stops at a null, the
        // throw at the bottom of the method names that view, e.g. R.id.clCountry if only anim was
        // found.
        int id = R.id.anim;
        LottieAnimationView anim = ViewBindings.findChildViewById(root, id);
        // Leaving this block means a view of the root layout is missing.
        missingId: {
            if (anim != null) {
                id = R.id.clCountry;
                ConstraintLayout clCountry = ViewBindings.findChildViewById(root, id);
                if (clCountry != null) {
                    id = R.id.flContainer;
                    NativeRenderView flContainer = ViewBindings.findChildViewById(root, id);
                    if (flContainer != null) {
                        id = R.id.includeError;
                        View includeError = ViewBindings.findChildViewById(root, id);
                        if (includeError != null) {
                            // Views inside the error include are checked with their own errorId
                            // and the include's resources, so a missing child is reported by its
                            // own name; e.g. if tvErrorMsg returns null, errorId is
                            // R.id.tvErrorMsg when the throw below runs.
                            int errorId = R.id.guideline;
                            // guideline must exist, but the binding does not keep it.
                            if (ViewBindings.findChildViewById(includeError, errorId) != null) {
                                // The include's root is the LinearLayout itself, so the same view
                                // is passed as both the binding root and errorLayout.
                                LinearLayout errorLayout = (LinearLayout) includeError;
                                errorId = R.id.tvErrorMsg;
                                AppCompatTextView tvErrorMsg = ViewBindings.findChildViewById(includeError,
                                        errorId);
                                if (tvErrorMsg != null) {
                                    LayoutConnectFailBinding errorBinding = new LayoutConnectFailBinding(errorLayout,
                                            errorLayout, tvErrorMsg);
                                    id = R.id.layoutServer;
                                    CustomItemView layoutServer = ViewBindings.findChildViewById(root, id);
                                    if (layoutServer != null) {
                                        id = R.id.layout_title;
                                        View layoutTitle = ViewBindings.findChildViewById(root, id);
                                        if (layoutTitle != null) {
                                            LayoutTitleBarBinding titleBinding = LayoutTitleBarBinding.bind(layoutTitle);
                                            id = R.id.llShare;
                                            LinearLayout llShare = ViewBindings.findChildViewById(root, id);
                                            if (llShare != null) {
                                                id = R.id.nestedScroll;
                                                NestedScrollView nestedScroll = ViewBindings.findChildViewById(root,
                                                        id);
                                                if (nestedScroll != null) {
                                                    id = R.id.tv_share;
                                                    TextView tvShare = ViewBindings.findChildViewById(root, id);
                                                    if (tvShare != null) {
                                                        return new ActivityConnectResultBinding((ConstraintLayout) root,
                                                                anim, clCountry, flContainer, errorBinding,
                                                                layoutServer, titleBinding, llShare, nestedScroll,
                                                                tvShare);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Reached only when a root view after the error include is
                                    // missing; breaking out skips the include-specific throw and
                                    // reports id instead, e.g. R.id.llShare if that lookup
                                    // returned null.
                                    break missingId;
                                }
                            }
                            String resourceName = includeError.getResources().getResourceName(errorId);
                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSuccess = getIntent().getBooleanExtra("isSuccess", true);
        // The back icon and tvShare get the same listener class, told apart by the second
        // argument: 0 here and 1 for share.
        getBinding().layoutTitle.ivBack.setOnClickListener(new ConnectResultClickListener(this, 0));

        if (isSuccess) {
            getBinding().layoutTitle.tvTitle.setText(getResources().getString(R.string.connection_result_successful));
        } else {
            getBinding().layoutTitle.tvTitle.setText(getResources().getString(R.string.connection_result_failed));
        }

        String language = ConfigFetcher.INSTANCE.getLanguage();
        // Both comparisons are case-sensitive, so only exactly "ru" or "RU" shows the share row;
        // "Ru", null or any other value leaves it as the layout declares.
        if (StringsKt.equals(language, "ru", false) || StringsKt.equals(language, "RU", false)) {
            getBinding().llShare.setVisibility(View.VISIBLE);
        }

        getBinding().tvShare.setOnClickListener(new ConnectResultClickListener(this, 1));

        if (isSuccess) {
            // The coroutine runs in the activity's lifecycle scope, so it is cancelled when this
            // activity is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new ConnectResultTask(this, null));

            getBinding().flContainer.setVisibility(View.VISIBLE);

            // The renderer is one process-wide instance; the ad placed here is torn down in
            // onDestroy.
            NativeAdRenderer.getInstance().renderInto(getBinding().flContainer);
        }

        if (isSuccess) {
            getBinding().anim.setAnimation(R.raw.anim_connecting_success);
            // A repeat count of 0 plays the success animation once, and the listener added below
            // receives its animator events.
            getBinding().anim.setRepeatCount(0);
            getBinding().anim.playAnimation();
            getBinding().anim.addAnimatorListener(new ConnectSuccessAnimationListener());
        } else {
            // On failure the scrolling content is hidden, and the error layout shown below takes
            // its place with the connection_failed text.
            getBinding().nestedScroll.setVisibility(View.GONE);
            getBinding().includeError.tvErrorMsg.setText(getResources().getString(R.string.connection_failed));
            getBinding().includeError.errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy on both outcomes, although only the success path rendered an
        // ad.
        NativeAdRenderer.getInstance().destroyNativeAd();
    }
}
