/*
 * Parses a raw DNS payload with dnsjava into the transaction id and the first question's name and
 * type, which are exposed as final fields. Malformed wire data surfaces as
 * IllegalArgumentException instead of IOException. When ensureSafeIp is set, the constructor also
 * walks the answer section's A and AAAA records and stops at the first one whose address is the
 * wildcard address.
 */
package app.dns4;

import com.peltara.shaded.slf4j.Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import com.peltara.shaded.slf4j.LoggerFactory;

import org.xbill.DNS.Message;
import org.xbill.DNS.Record;
import org.xbill.DNS.Section;
import org.xbill.DNS.Type;

public final class DnsMessage {

    public static final Logger LOG = LoggerFactory.getLogger(DnsMessage.class.getName());

    public final String questionName;
    public final int questionType;
    public final int id;


    public DnsMessage(final byte[] raw, boolean ensureSafeIp) throws IllegalArgumentException {

        try {
            // Message(byte[]) throws an IOException subtype on truncated or malformed wire data,
            // which is converted at the bottom.
            Message msg = new Message(raw);

            id = msg.getHeader().getID();

            // It appears that not every DNS request has a question entry
            if (msg.getQuestion() != null) {
                // toString(true) drops the trailing root dot, so a query for example.com. is
                // stored as example.com.
                questionName = msg.getQuestion().getName().toString(true);
                questionType = msg.getQuestion().getType();
            } else {
                // Every final field must be assigned before any return below, so the no-question
                // case still sets an empty name and type 0.
                questionName = "";
                questionType = 0;
            }

            if (!ensureSafeIp) {
                return;
            }

            List<Record> rData = msg.getSection(Section.ANSWER);

            if (rData == null || rData.size() <= 0) {
                return;
            }

            for (Record rec : rData) {
                if (rec.getType() == Type.A || rec.getType() == Type.AAAA) {
                    String rdataAsString = rec.rdataToString();

                    if (rdataAsString == null || rdataAsString.isEmpty()) {
                        continue;
                    }

                    // getByName parses an IP literal without a name lookup; text that is not an
                    // address raises UnknownHostException, which is logged before the loop moves
                    // to the next record.
                    try {
                        // check if the IP address is the wildcard address
                        InetAddress address = InetAddress.getByName(rdataAsString);
                        if (address.isAnyLocalAddress()) {
                            return;
                        }
                    } catch (UnknownHostException e) {
                        LOG.warn("{} Cannot determine InetAddress from IP address : {} ", rdataAsString);
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Unable to parse DNS from payload: " + e.getMessage());
        }
    }
}
