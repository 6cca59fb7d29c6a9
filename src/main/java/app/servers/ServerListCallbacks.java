package app.servers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.vpn.fastvpn.securevpn.entity.v2ray.ServiceGroup;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import app.storage.KvStore;

/**
 * The server lists' row callbacks. kind 1 (HistoryServerFragment): the swipe menu of a history
 * row, one "Delete" item on the right. kind 2 (V2RayFreeServerFragment): a tap on a service group
 * stores its id as "service_id" and returns country and service_id to the main screen.
 */
public final class ServerListCallbacks implements SwipeMenuCreator, BaseQuickAdapter.OnItemClickListener {
    public final Object target;
    public final int kind;

    public ServerListCallbacks(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        Fragment fragment = (Fragment) target;
        int width = (int) (80 * fragment.getResources().getDisplayMetrics().density);
        rightMenu.addMenuItem(new SwipeMenuItem(fragment.requireContext()).setBackgroundColor(Color.RED)
                .setText("Delete").setTextColor(Color.WHITE).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Fragment fragment = (Fragment) target;
        ServiceGroup group = (ServiceGroup) adapter.getData().get(position);
        KvStore.getInstance().prefs.edit().putInt("service_id", group.getId()).apply();
        Intent intent = new Intent();
        intent.putExtra("country", group.getCountry());
        intent.putExtra("service_id", group.getId());
        fragment.requireActivity().setResult(Activity.RESULT_OK, intent);
        fragment.requireActivity().finish();
    }
}
