/*
 * Runs as a coroutine body that hands one file descriptor to a process listening on a filesystem
 * Unix socket, retrying after growing pauses until a send succeeds or the tries run out. The
 * constructor captures the service, socket path and descriptor. create copies them into a fresh
 * instance for each continuation, and invoke builds that instance and runs it at once. Connect and
 * send failures are logged, not rethrown, so the caller cannot tell a successful send from giving
 * up.
 */
package app.vpn.service;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import com.free.vpn.fastvpn.securevpn.v2ray.services.V2RayVpnService;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.logging.AppLog;
import kotlin.ResultKt;

import java.io.FileDescriptor;

public final class FileDescriptorSendTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final V2RayVpnService service;
    public final String socketPath;
    public final FileDescriptor fileDescriptor;

    public FileDescriptorSendTask(V2RayVpnService v2RayVpnService, String str, FileDescriptor fileDescriptor, Continuation continuation) {
        super(2, continuation);
        this.service = v2RayVpnService;
        this.socketPath = str;
        this.fileDescriptor = fileDescriptor;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FileDescriptorSendTask(this.service, this.socketPath, this.fileDescriptor, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FileDescriptorSendTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String stringPlus;
        final V2RayVpnService v2RayVpnService = this.service;
        ResultKt.throwOnFailure(obj);
        int i = 0;
        while (true) {
            try {
                // wait a little longer before each attempt
                Thread.sleep(50L << i);
                try (LocalSocket socket = new LocalSocket()) {
                    socket.connect(new LocalSocketAddress(this.socketPath, LocalSocketAddress.Namespace.FILESYSTEM));
                    socket.setFileDescriptorsForSend(new FileDescriptor[]{this.fileDescriptor});
                    // the descriptor is passed along with this single byte
                    socket.getOutputStream().write(42);
                }
                break;
            } catch (Exception e) {
                // Because i is checked before it is incremented, a failure at i = 6 ends the loop,
                // so there are at most seven attempts. An interrupted sleep also lands here and
                // counts as a failure.
                if (i > 5) {
                    break;
                }
                i++;
                stringPlus = "sendFd sendFd tries " + i + "  Exception " + e.getMessage();
                AppLog.log(stringPlus);
            }
        }
        return Unit.INSTANCE;
    }
}
