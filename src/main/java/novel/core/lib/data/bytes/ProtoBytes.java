/*
 * Keeps a field's raw bytes and offers two views of them: toText decodes them as UTF-8, and
 * isValidText tells whether that decoding is exact.
 */
package novel.core.lib.data.bytes;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

/** A cached message's text field as it was read: bytes, UTF-8 text when valid. */
public class ProtoBytes {
    public final byte[] bytes;

    public ProtoBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public String toText() {
        // Malformed sequences become U+FFFD here instead of failing, so check isValidText first
        // when the text must match the bytes.
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public boolean isValidText() {
        try {
            // decode throws CharacterCodingException at the first malformed sequence, which gives
            // false; an empty array decodes and gives true.
            StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes));
            return true;
        } catch (CharacterCodingException e) {
            return false;
        }
    }
}
