package app.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.free.vpn.fastvpn.securevpn.adapter.ServerAdapter;
import com.free.vpn.fastvpn.securevpn.fragment.HistoryServerFragment;

/**
 * The History tab's main-thread handler: what 1 (sent by HistoryServerTask after a ping) shows the
 * pinged servers and stops the refresh spinner.
 */
public final class ServerPinger extends Handler {
    public final HistoryServerFragment fragment;

    public ServerPinger(HistoryServerFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what != 1) {
            return;
        }
        ServerAdapter adapter = fragment.adapter;
        if (adapter != null) {
            adapter.getItems().clear();
            adapter.getItems().addAll(fragment.servers);
            adapter.notifyDataSetChanged();
        }
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
