/*
 * Shows the FAQ screen: a title, a back button handled by FinishOnClickListener, and an
 * ExpandableListView filled by FaqServerAdapter.
 */
package com.free.vpn.fastvpn.securevpn.activity;

import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.free.vpn.fastvpn.securevpn.R;

import app.servers.FaqServerAdapter;

import app.vpn.ui.FinishOnClickListener;

public final class FAQActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null and throw on the casts' method calls.
        setContentView(R.layout.activity_faq);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.activity_title_faq);
        ((ImageView) findViewById(R.id.ivBack)).setOnClickListener(new FinishOnClickListener(this, 1));
        ((ExpandableListView) findViewById(R.id.expandList)).setAdapter(new FaqServerAdapter(this, 0));
    }
}
