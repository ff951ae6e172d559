/*
 * Sends one NTP query over UDP and returns the server's transmit time in Unix milliseconds,
 * falling back to the device clock if any step throws. NtpTimeClient runs it on the IO dispatcher
 * through withContext. invoke builds a fresh instance through create and runs it at once, because
 * the body never suspends.
 */
package app.evrato;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.personal.selsabex.NTPTimeClient$getCurrentTime$2", f = "NTPTimeClient.kt", l = {}, m = "invokeSuspend")
public final class GetCurrentTimeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(obj);

		long ntpTimeInMillis;

		try {
			DatagramSocket socket = new DatagramSocket();
			try {
				InetAddress address = InetAddress.getByName("time.google.com");
				byte[] buffer = new byte[48];
				// NTP client request: leap indicator 0, version 3, mode 3
				buffer[0] = 27;
				// Port 123 is the standard NTP port. The same 48-byte buffer is used for the
				// reply, so the response overwrites the request.
				DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, 123);
				socket.send(request);
				DatagramPacket response = new DatagramPacket(buffer, buffer.length);
				socket.receive(response);

				// Transmit timestamp seconds, shifted from the 1900 epoch to the 1970 epoch
				long ntpSeconds =
					((long) (buffer[40] & 0xFF) << 24 |
						(long) (buffer[41] & 0xFF) << 16 |
						(long) (buffer[42] & 0xFF) << 8 |
						(long) (buffer[43] & 0xFF)) - 2208988800L;

				// Only the whole-seconds field is read, so this path always yields a multiple of
				// 1000. For example, a field of 2208988801 gives 1 second, or 1000 ms.
				ntpTimeInMillis = ntpSeconds * 1000L;
			} finally {
				socket.close();
			}

		} catch (Exception e) {
			NtpTimeClient.logger.error("EVRATO-NTPTimeClient: Error fetching NTP time", e);
			// Any failure, such as an unknown host or a socket error, yields the local clock, so
			// callers still get a value.
			ntpTimeInMillis = System.currentTimeMillis();
		}

		return ntpTimeInMillis;
	}

	public GetCurrentTimeCoroutine(int n, Continuation continuation) {
		super(n, continuation);
	}

	@Override
	public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
		return (Continuation<Unit>) (Continuation) new GetCurrentTimeCoroutine(2, continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((GetCurrentTimeCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}
}
