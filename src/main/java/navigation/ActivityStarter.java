package navigation;

import android.app.Activity;
import android.content.Intent;

import com.free.vpn.fastvpn.securevpn.activity.ConnectionReportActivity;
import com.free.vpn.fastvpn.securevpn.activity.DisconnectActivity;
import com.free.vpn.fastvpn.securevpn.entity.v2ray.ConnectReportBean;

/** Starters of the screens that read a "bean" extra: kind 14 the report, kind 15 the disconnect screen. */
public final class ActivityStarter {
    public final int kind;

    public ActivityStarter(int kind, int unused) {
        this.kind = kind;
    }

    public final void start(Activity activity, ConnectReportBean bean) {
        Class<?> screen = kind == 14 ? ConnectionReportActivity.class : DisconnectActivity.class;
        activity.startActivity(new Intent(activity, screen).putExtra("bean", bean));
    }
}
