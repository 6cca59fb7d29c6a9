/*
 * Shows an upgrade prompt as a dialog. onCreate reads the title text from the "param1" argument
 * and a flag from "param2". onCreateView inflates the layout, checks that its seven required
 * children exist, sets the title, wires the cancel and update buttons to UpgradeClickListener and
 * sets whether the dialog can be dismissed. onCreateDialog clears the window background, and
 * onStart sizes the window to the screen width minus a margin on each side, centred.
 */
package com.free.vpn.fastvpn.securevpn.views;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.databinding.LayoutUpgradeDialogBinding;

import app.logging.AppLog;

import ui.UpgradeClickListener;

public final class UpgradeFragment extends DialogFragment {
    /**
     * Title text from "param1"; stays null without arguments, which leaves the title blank.
     */
    public String message;
    /**
     * From "param2"; null without arguments. When true the dialog is made non-cancelable,
     * otherwise it is cancelable.
     */
    public Boolean cancelable;
    public LayoutUpgradeDialogBinding binding;
    public Function1 listener;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the root must be a LinearLayout for the binding cast below.
        View view = inflater.inflate(R.layout.layout_upgrade_dialog, null, false);
        // id holds the child being looked up, so a missing one can be reported
        int id = R.id.ivImage;
        // Each child is required in turn; the first missing one leaves id pointing at it and falls
        // through to the exception at the end.
        AppCompatImageView ivImage = ViewBindings.findChildViewById(view, id);
        if (ivImage != null) {
            id = R.id.lineH;
            View lineH = ViewBindings.findChildViewById(view, id);
            if (lineH != null) {
                id = R.id.lineV;
                View lineV = ViewBindings.findChildViewById(view, id);
                if (lineV != null) {
                    id = R.id.tvCancel;
                    AppCompatTextView tvCancel = ViewBindings.findChildViewById(view, id);
                    if (tvCancel != null) {
                        id = R.id.tvContent;
                        AppCompatTextView tvContent = ViewBindings.findChildViewById(view, id);
                        if (tvContent != null) {
                            id = R.id.tvTitle;
                            AppCompatTextView tvTitle = ViewBindings.findChildViewById(view, id);
                            if (tvTitle != null) {
                                id = R.id.tvUpdate;
                                AppCompatTextView tvUpdate = ViewBindings.findChildViewById(view, id);
                                if (tvUpdate != null) {
                                    binding = new LayoutUpgradeDialogBinding((LinearLayout) view, lineH, lineV,
                                            tvCancel, tvTitle, tvUpdate);
                                    tvTitle.setText(message);
                                    if (binding != null) {
                                        View cancelView = binding.tvCancel;
                                        if (cancelView != null) {
                                            // The second argument differs per button: 0 here for
                                            // cancel, and 1 below for update.
                                            cancelView.setOnClickListener(new UpgradeClickListener(this, 0));
                                        }
                                    }
                                    if (binding != null) {
                                        View updateView = binding.tvUpdate;
                                        if (updateView != null) {
                                            updateView.setOnClickListener(new UpgradeClickListener(this, 1));
                                        }
                                    }
                                    // areEqual is false for null as well as for FALSE, so a
                                    // missing flag leaves the dialog cancelable.
                                    if (Intrinsics.areEqual(cancelable, Boolean.TRUE)) {
                                        setCancelable(false);
                                    } else {
                                        setCancelable(true);
                                    }
                                    if (binding != null) {
                                        return binding.rootView;
                                    }
                                    return null;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child is missing; the message names the resource of the id
        // last tried.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onStart() {
        Window window;
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || (window = dialog.getWindow()) == null) {
            return;
        }
        Context context = getContext();
        // density stays null when the fragment has no context or metrics, which then triggers the
        // fallback margin below.
        Float density = null;
        Resources resources = context != null ? context.getResources() : null;
        DisplayMetrics displayMetrics = resources != null ? resources.getDisplayMetrics() : null;
        if (displayMetrics != null)
            density = displayMetrics.density;

        AppLog.log("density " + density);
        // 16dp in pixels, truncated; for example, density 2.75 gives 44.
        Integer margin = density != null ? (int) (density * 16) : null;
        AppLog.log("margin " + margin);
        // A null or non-positive margin becomes a fixed 50px.
        if (margin == null || margin <= 0) {
            margin = 50;
        }
        AppLog.log("margin " + margin);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Screen width minus the margin on both sides, e.g. 1080 − 2 × 44 = 992.
        attributes.width = getResources().getDisplayMetrics().widthPixels - (margin.intValue() * 2);
        // Height follows the content, and gravity centres the dialog on screen.
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // For missing keys, getString gives null and getBoolean gives false.
            message = arguments.getString("param1");
            cancelable = arguments.getBoolean("param2", false);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent background, so only the layout's own drawing shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

}
