/*
 * Represents one PEM block as a type label, a header list and raw content bytes. The object acts
 * as its own generator, so it can be handed straight to a writer.
 */
package app.pem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bouncycastle.util.io.pem.PemGenerationException;

public class PemObject implements PemObjectGenerator {
    /**
     * Shared empty list used by the two-argument constructor.
     */
    public static final List EMPTY_HEADERS = Collections.unmodifiableList(new ArrayList());
    public byte[] content;
    public List headers;
    public String type;

    @Override
    public PemObject generate() throws PemGenerationException {
        return this;
    }

    public PemObject(String str, byte[] bArr) {
        this(str, EMPTY_HEADERS, bArr);
    }

    public PemObject(String str, List list, byte[] bArr) {
        this.type = str;
        // The wrapper makes the list read-only through this object, but later changes to the
        // caller's list still show through it.
        this.headers = Collections.unmodifiableList(list);
        this.content = bArr;
    }

    public byte[] getContent() {
        return this.content;
    }

    public List getHeaders() {
        return this.headers;
    }

    public String getType() {
        return this.type;
    }
}
