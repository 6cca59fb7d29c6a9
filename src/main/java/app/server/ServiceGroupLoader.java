/*
 * Rebuilds the group list of a V2RayFreeServerFragment as a coroutine body. It keeps the groups of
 * type 0 from servicesUrl, sorts them with VIP-only groups first and higher priority first among
 * equals, puts an automatic entry at the top, and marks the first group whose id equals
 * selectedId. The result replaces the data in the fragment's mAdapter, and the adapter is told to
 * redraw. Nothing is suspended, so the whole body runs in one call and returns Unit.
 */
package app.server;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.vpn.fastvpn.securevpn.entity.v2ray.ServiceGroup;
import com.free.vpn.fastvpn.securevpn.entity.v2ray.ServicesUrlBean;
import com.free.vpn.fastvpn.securevpn.fragment.V2RayFreeServerFragment;
import com.free.vpn.fastvpn.securevpn.v2ray.connect.SuperVpnService;

import app.logging.AppLog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class ServiceGroupLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final V2RayFreeServerFragment fragment;
    /**
     * Id of the group to mark as selected; when no shown group has it, none is marked.
     */
    public final int selectedId;
    public final ServicesUrlBean servicesUrl;

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // A fresh loader is built through create and its body runs directly. The result is always
        // Unit.
        ServiceGroupLoader loader = ((ServiceGroupLoader) create((CoroutineScope) scope, (Continuation) continuation));
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Rethrows if the value passed in is a failed Result.
        ResultKt.throwOnFailure(object);

        EmptyList noServers = EmptyList.INSTANCE;
        Iterable iterable = this.servicesUrl.getServiceGroups();
        List<ServiceGroup> list = new ArrayList<>();

        // Only groups whose type is 0 are kept, in their original order.
        for (Object obj : iterable) {
            boolean z = true;
            if (((ServiceGroup) obj).getType() != 0) {
                z = false;
            }

            if (z) {
                list.add((ServiceGroup) obj);
            }
        }

        ServerComparator comparator = new ServerComparator(0);

        PriorityComparator priorityOrder = new PriorityComparator(comparator);
        List sortedGroups = list;
        // Arrays.sort on objects is stable, so groups that compare equal keep their order from
        // servicesUrl; lists of zero or one element are only copied.
        if (list.size() > 1) {
            Object[] array = list.toArray(new Object[0]);
            if (array.length > 1) {
                Arrays.sort(array, priorityOrder);
            }
            sortedGroups = ArraysKt.asList(array);
        } else {
            sortedGroups = CollectionsKt.toList(sortedGroups);
        }

        // shownGroups gets an insert at index 0 below.
        List<ServiceGroup> shownGroups = CollectionsKt.toMutableList((Collection) sortedGroups);
        boolean z = !shownGroups.isEmpty();

        // A leading automatic entry is shown whenever there are groups to choose from.
        if (z) {
            // It carries the empty server list and SuperVpnService.autoTitle; with no type-0
            // groups the adapter gets an empty list and no automatic entry.
            shownGroups.add(0, new ServiceGroup(false, noServers, SuperVpnService.autoTitle, -1, SuperVpnService.autoTitle, 0, 0, false));
        }

        // Each group checked is logged with its id, selectedId and index; the loop stops at the
        // first match, so later groups with the same id stay unmarked and are not logged.
        int size = shownGroups.size();
        for (int i = 0; i < size; i++) {
            ServiceGroup serviceGroup = shownGroups.get(i);
            StringBuilder stringBuilder = new StringBuilder("!item ").append(serviceGroup.getId()).append("- ");
            stringBuilder.append(this.selectedId);
            stringBuilder.append(" - ");
            stringBuilder.append(i);
            stringBuilder.append(" ");
            Object[] arrayOfObject = new Object[1];
            arrayOfObject[0] = stringBuilder.toString();
            AppLog.log(String.valueOf(arrayOfObject[0]));
            if (serviceGroup.getId() == this.selectedId) {

                serviceGroup.setSelected(true);
                break;
            }
        }
        AppLog.log("service Groupds " + shownGroups);


        // mAdapter must be set before this runs; a null value throws
        // UninitializedPropertyAccessException at each of the three reads.
        BaseQuickAdapter baseQuickAdapter = this.fragment.mAdapter;
        if (baseQuickAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        // Clearing the data first makes addData replace the whole list rather than append to it.
        baseQuickAdapter.getData().clear();
        BaseQuickAdapter adapter = this.fragment.mAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        adapter.addData(shownGroups);
        RecyclerView.Adapter groupAdapter = this.fragment.mAdapter;
        if (groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        throw null;
    }

    public ServiceGroupLoader(ServicesUrlBean servicesUrl, V2RayFreeServerFragment fragment, int selectedId, Continuation completion) {
        super(2, completion);
        this.servicesUrl = servicesUrl;
        this.fragment = fragment;
        this.selectedId = selectedId;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ServiceGroupLoader(this.servicesUrl, this.fragment, this.selectedId, continuation);
    }
}
