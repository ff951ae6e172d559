/*
 * Converts LibraryEntry objects to and from the Library wire encoding for profile storage, so
 * stored bytes can be turned back into an entry.
 */
package app.libraries;

import com.peltara.briletro.messages.security.Library;
import com.peltara.newsroom.investigation.IProfileSerializer;

import java.io.IOException;

public final class LibraryProfileSerializer implements com.peltara.newsroom.investigation.IProfileSerializer {
    @Override // com.peltara.newsroom.investigation.IProfileSerializer
    public byte[] serialize(Object obj) throws IProfileSerializer.ProfileSerializationException {
        // Any object other than a LibraryEntry fails with ClassCastException rather than
        // ProfileSerializationException.
        return ((LibraryEntry) obj).library.toByteArray();
    }

    @Override // com.peltara.newsroom.investigation.IProfileSerializer
    public Object deserialize(byte[] bArr) throws IProfileSerializer.ProfileSerializationException {
        try {
            // Decode failures surface as ProfileSerializationException wrapping the IOException.
            return new LibraryEntry((Library) LibraryEntry.WIRE.parseFrom(bArr, Library.class));
        } catch (IOException e) {
            throw new IProfileSerializer.ProfileSerializationException(e);
        }
    }
}
