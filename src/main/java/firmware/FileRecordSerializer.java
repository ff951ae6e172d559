/*
 * Converts FileRecords to and from the bytes of their File protocol buffer, using the shared Wire
 * instance for parsing.
 */
package firmware;

import com.peltara.briletro.messages.security.File;
import com.peltara.newsroom.investigation.IProfileSerializer;

import java.io.IOException;

/**
 * Serializes a {@link FileRecord} as its File protocol buffer.
 */
public class FileRecordSerializer implements IProfileSerializer {

    @Override
    public Object deserialize(byte[] bytes) throws ProfileSerializationException {
        try {
            // Parse failures surface as ProfileSerializationException.
            return new FileRecord(FileRecord.wire.parseFrom(bytes, File.class));
        } catch (IOException e) {
            throw new ProfileSerializationException(e);
        }
    }

    @Override
    public byte[] serialize(Object profileData) throws ProfileSerializationException {
        // Any object other than a FileRecord throws ClassCastException here.
        return ((FileRecord) profileData).file.toByteArray();
    }
}
