/*
 * Holds the socket, reusable packet, address and deconfliction properties provider for a UDP
 * probe. VpnConflictDetector.createUdpProbe fills the fields, and it may leave socket or
 * propertiesProvider null.
 */
package vpn.service;

import com.peltara.net.VpnDeconflictionPropertiesProvider;
import com.peltara.shaded.slf4j.Logger;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class UdpProbe {
	public static final Logger LOG = LoggerFactory.getLogger(UdpProbe.class.getName());

	public static final int PORT = 1234;
	public static final int MAX_PROBE_COUNT = 100;
	public static final byte[] PROBE_PAYLOAD = { 0 };
	/**
	 * Derived from the payload length, which is 1 byte; createUdpProbe uses it to size the probe
	 * packet buffer.
	 */
	public static final int PROBE_VERSION = PROBE_PAYLOAD.length;

	public DatagramSocket socket;
	public DatagramPacket packet;
	public InetAddress address;
	public VpnDeconflictionPropertiesProvider propertiesProvider;
}
