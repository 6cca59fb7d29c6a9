/*
 * A two-argument suspend lambda in SuspendLambda form. create copies the captured activity and
 * data onto a new continuation, and invoke builds that copy and runs its invokeSuspend.
 * invokeSuspend writes the lookup result into IPLocActivity's binding and info rows without ever
 * suspending.
 */
package app.vpn.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.free.vpn.fastvpn.securevpn.activity.IPLocActivity;
import com.free.vpn.fastvpn.securevpn.entity.InfoItemData;
import com.free.vpn.fastvpn.securevpn.entity.IpInfoData;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;

/** Suspend block that shows the looked-up location on the IP location screen. */
public final class IpInfoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final IPLocActivity activity;
    public final IpInfoData data;

    public IpInfoCoroutine(IPLocActivity activity, IpInfoData data, Continuation continuation) {
        // The arity 2 passed to SuspendLambda matches Function2: a scope and a continuation.
        super(2, continuation);
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new IpInfoCoroutine(this.activity, this.data, continuation);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // p1 is cast to CoroutineScope although create ignores it. The fresh copy, not this
        // instance, runs the body.
        return ((IpInfoCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        IpInfoCoroutine ipInfoCoroutine = this;
        // A failed result is rethrown here before any view is touched.
        ResultKt.throwOnFailure($result);
        this.activity.getBinding().tvLan.setText("Latitude：" + this.data.getLat());
        this.activity.getBinding().tvLon.setText("Longitude：" + this.data.getLon());
        // The map URL centres on lat,lon at zoom 12; with lat 51.5 and lon -0.1 the center
        // parameter reads 51.5,-0.1.
        this.activity.getBinding().wvLocation.loadUrl("https://www.google.com/maps/@?api=1&map_action=map&center=" + this.data.getLat() + ',' + this.data.getLon() + "&zoom=12&size=300x300");
        // Rows 1 to 4 get IP, city, region and country, and row 0 is left as it is. A list shorter
        // than five rows stops at the missing index and keeps the rows already updated.
        try {
            ((InfoItemData) ipInfoCoroutine.activity.infoItems.get(1)).setInfo(ipInfoCoroutine.data.getQuery());
            ((InfoItemData) ipInfoCoroutine.activity.infoItems.get(2)).setInfo(ipInfoCoroutine.data.getCity());
            ((InfoItemData) ipInfoCoroutine.activity.infoItems.get(3)).setInfo(ipInfoCoroutine.data.getRegionName());
            ((InfoItemData) ipInfoCoroutine.activity.infoItems.get(4)).setInfo(ipInfoCoroutine.data.getCountry());
        } catch (Exception e) {
        }
        // Returns Unit.INSTANCE only when an adapter exists; without one the rows still
        // change but null is returned and nothing redraws.
        RecyclerView.Adapter adapter = ipInfoCoroutine.activity.infoAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            return Unit.INSTANCE;
        }
        return null;
    }
}
