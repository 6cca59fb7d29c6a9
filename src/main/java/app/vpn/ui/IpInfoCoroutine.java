package app.vpn.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.free.vpn.fastvpn.securevpn.activity.IPLocActivity;
import com.free.vpn.fastvpn.securevpn.databinding.ActivityIpLocBinding;
import com.free.vpn.fastvpn.securevpn.entity.InfoItemData;
import com.free.vpn.fastvpn.securevpn.entity.IpInfoData;

import app.coroutine.Scope;
import continuations.ContinuationHandle;
import functions.TwoArgFunction;
import lambdas.SuspendBody;
import units.UnitValue;
import util.Checks;

/** Suspend block that shows the looked-up location on the IP location screen. */
public final class IpInfoCoroutine extends SuspendBody implements TwoArgFunction {

    public final IPLocActivity activity;
    public final IpInfoData data;

    public IpInfoCoroutine(IPLocActivity activity, IpInfoData data, ContinuationHandle continuation) {
        super(2, continuation);
        this.activity = activity;
        this.data = data;
    }

    /**
     * Returns a new block bound to the same activity and data; value is ignored.
     */
    @Override
    public final ContinuationHandle create(Object value, ContinuationHandle continuation) {
        return new IpInfoCoroutine(this.activity, this.data, continuation);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Each invoke builds a fresh instance with the given continuation and runs it, so this
        // instance's own continuation is not reused.
        return ((IpInfoCoroutine) create((Scope) p1, (ContinuationHandle) p2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        IpInfoCoroutine ipInfoCoroutine = this;
        Checks.checkResult($result);
        ((ActivityIpLocBinding) this.activity.getBinding()).latitudeText.setText("Latitude：" + this.data.getLat());
        ((ActivityIpLocBinding) this.activity.getBinding()).longitudeText.setText("Longitude：" + this.data.getLon());
        ((ActivityIpLocBinding) this.activity.getBinding()).mapWebView.loadUrl("https://www.google.com/maps/@?api=1&map_action=map&center=" + this.data.getLat() + ',' + this.data.getLon() + "&zoom=12&size=300x300");
        // Unlike LookupCallback, row 1 gets data.getQuery() from this response; index errors are
        // swallowed, keeping rows already set.
        try {
            ((InfoItemData) ipInfoCoroutine.activity.infoItems.get(1)).setInfo(ipInfoCoroutine.data.getQuery());
            ((InfoItemData) ipInfoCoroutine.activity.infoItems.get(2)).setInfo(ipInfoCoroutine.data.getCity());
            ((InfoItemData) ipInfoCoroutine.activity.infoItems.get(3)).setInfo(ipInfoCoroutine.data.getRegionName());
            ((InfoItemData) ipInfoCoroutine.activity.infoItems.get(4)).setInfo(ipInfoCoroutine.data.getCountry());
        } catch (Exception e) {
        }
        // Returns UnitValue.INSTANCE only when an adapter exists; without one the rows still
        // change but null is returned and nothing redraws.
        RecyclerView.Adapter adapter = ipInfoCoroutine.activity.infoAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            return UnitValue.INSTANCE;
        }
        return null;
    }
}
