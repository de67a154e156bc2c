/*
 * Supplies a PemObject on demand, so a writer can take either a ready object or a builder.
 */
package app.pem;

import org.bouncycastle.util.io.pem.PemGenerationException;

public interface PemObjectGenerator {
    PemObject generate() throws PemGenerationException;
}
