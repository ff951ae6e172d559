package com.telteno.ucf.services.fclock;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Worker that queries one NTP server once over UDP and outputs the estimated server time together
 * with the elapsedRealtime tick taken when the request was sent.
 */
public class SntpClient extends Worker {

    public static final String ACTION_GET_NTP_TIME = "get_ntp_time";

    public static final String KEY_NTP_SERVER = "key_ntp_server";
    public static final String KEY_TIMEOUT = "key_timeout";
    public static final String KEY_NTP_TIME = "key_ntp_time";
    public static final String KEY_REQUEST_TICKS = "key_request_ticks";

    public static final int NTP_CONNECT_TIMEOUT = 10000;
    private static final String LOG_TAG = SntpClient.class.getSimpleName();
    private static final int NTP_PORT = 123;
    private static final int NTP_VERSION = 3;
    private static final int NTP_MODE_CLIENT = 3;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int TRANSMIT_TIME_OFFSET = 40;
    private static final int RECEIVE_TIME_OFFSET = 32;
    // Seconds from 1900 (the NTP epoch) to 1970 (when the epoch for device time starts).
    private static final long OFFSET_1900_TO_1970 = (365L * 70L + 17L) * 24L * 60L * 60L;

    public SntpClient(@NonNull Context context,
                      @NonNull WorkerParameters workerParams) {

        super(context, workerParams);
    }

    /**
     * Data structure:
     * <p>
     * A field in the array simply corresponds to the appropriate field in the NTP packet.
     * <p>
     * 0                   1                   2                   3
     * 0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1
     * +---------------+---------------+---------------+---------------+
     * | byte[0]       | byte[1]       | byte[2]       | byte[3]       |
     * | byte[4]       | byte[5]       | byte[6]       | byte[7]       |
     * | byte[8]       | byte[9]       | byte[10]      | byte[11]      |
     * | byte[12]      | byte[13]      | byte[14]      | byte[15]      |
     * | byte[16]      | byte[17]      | byte[18]      | byte[19]      |
     * | byte[20]      | byte[21]      | byte[22]      | byte[23]      |
     * | byte[24]      | byte[25]      | byte[26]      | byte[27]      |
     * | byte[28]      | byte[29]      | byte[30]      | byte[31]      |
     * | byte[32]      | byte[33]      | byte[34]      | byte[35]      | Receive Timestamp (RECEIVE_TIME_OFFSET)
     * | byte[36]      | byte[37]      | byte[38]      | byte[39]      |
     * | byte[40]      | byte[41]      | byte[42]      | byte[43]      | Transmit Timestamp (TRANSMIT_TIME_OFFSET)
     * | byte[44]      | byte[45]      | byte[46]      | byte[47]      |
     * +---------------+---------------+---------------+---------------+
     */
    @NonNull
    @Override
    public Result doWork() {
        Data input = getInputData();
        String ntpServer = input.getString(KEY_NTP_SERVER);
        int timeout = input.getInt(KEY_TIMEOUT, -1);
        Result workResult;

        // Without a non-empty server name and a timeout, no network request is made.
        if (ntpServer != null && !ntpServer.isEmpty() && timeout != -1) {
            workResult = requestTime(ntpServer, timeout);
        } else {
            workResult = Result.failure();
        }

        return workResult;
    }

    /**
     * Read 4 bytes starting from the offset(in the buffer bytes), and return as long
     */
    private long read32(byte[] buffer, int offset) {
        int i0 = buffer[offset];
        int i1 = buffer[offset + 1];
        int i2 = buffer[offset + 2];
        int i3 = buffer[offset + 3];

        // Constructed as if unsigned: Java bytes are signed, so each one is converted
        // into its unsigned value
        i0 = (i0 & 0x80) == 0x80 ? (i0 & 0x7F) + 0x80 : i0;
        i1 = (i1 & 0x80) == 0x80 ? (i1 & 0x7F) + 0x80 : i1;
        i2 = (i2 & 0x80) == 0x80 ? (i2 & 0x7F) + 0x80 : i2;
        i3 = (i3 & 0x80) == 0x80 ? (i3 & 0x7F) + 0x80 : i3;

        // Example: bytes 00 00 01 02 give 258. With a top byte of FF the result is 4278190080,
        // positive because each part is widened to long before shifting.
        long sum = ((long) i0 << 24) + ((long) i1 << 16) + ((long) i2 << 8) + (long) i3;
        return sum;
    }

    /**
     * Converts the NTP timestamp at the offset into milliseconds since the beginning of the epoch.
     * The fraction part is expressed in 1/2^32th of a second.
     */
    private long readTimeStamp(byte[] buffer, int offset) {
        long sec = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        // Example: seconds 2208988801 with fraction 0x80000000 give 1000 + 500 = 1500 ms after
        // 1970. The offset is 2208988800 s. Fraction times 1000 stays below 2^42, so it cannot
        // overflow.
        return fraction * 1000L / 0x100000000L + (sec - OFFSET_1900_TO_1970) * 1000L;
    }

    private Result requestTime(String ntpServer, int timeout) {
        DatagramSocket socket = null;

        try {
            socket = new DatagramSocket();
            // receive blocks for at most timeout ms. On expiry it throws a SocketTimeoutException,
            // which ends in the IOException branch.
            socket.setSoTimeout(timeout);

            // One buffer is sent and then overwritten by the reply, so the offsets read below come
            // from the server's packet.
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length);

            // The lookup runs inside try, so an unknown host ends in the IOException branch.
            InetAddress address = InetAddress.getByName(ntpServer);
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length, address, NTP_PORT);
            // Mode 3 goes in the low three bits and version 3 in bits 3 to 5, giving 0x1B (27).
            buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);
            // Taken just before send, so the elapsed time covers only the network exchange.
            long requestTicks = SystemClock.elapsedRealtime();

            socket.send(packet);
            socket.receive(request);

            long responseTicks = SystemClock.elapsedRealtime();
            long responseReceivePeriock = readTimeStamp(buffer, RECEIVE_TIME_OFFSET);
            long responseTransmitPeriod = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET);

            // responseDelay - computed assuming request and return are symmetric and
            // no kernel overhead: ((responseTicks - requestTicks) - (responseTransmitPeriod - responseReceivePeriock)) / 2
            // responseTime - let's assume the delay to transmit the response is equals to delay
            // to receive the response: responseTransmitTime + responseDelay + delay-to-receive

            long roundTripTime = ((responseTicks - requestTicks) - (responseTransmitPeriod - responseReceivePeriock));
            // Adds half the network delay. Example: 100 ms elapsed with 20 ms spent at the server
            // gives an 80 ms round trip, so 40 ms is added to the transmit time.
            long responseTansmitTime = responseTransmitPeriod + (roundTripTime / 2);
            Data output = new Data.Builder()
                    .putLong(KEY_REQUEST_TICKS, requestTicks)
                    .putLong(KEY_NTP_TIME, responseTansmitTime)
                    .build();

            return Result.success(output);

        } catch (IOException cause) {
            return Result.retry();
        } catch (Exception e) {
            return Result.retry();
        } finally {

            // Closed on every path, including failed lookups and timeouts.
            if (socket != null) {
                socket.close();
            }
        }
    }
}
