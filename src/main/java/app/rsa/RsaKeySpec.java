/*
 * Carries an RSA modulus and exponent together with a DataResult, all fixed at construction; only
 * the modulus has a getter.
 */
package app.rsa;

import java.math.BigInteger;

public class RsaKeySpec {
    public final BigInteger exponent;
    public final DataResult writer;
    public final BigInteger modulus;

    public BigInteger getModulus() {
        return modulus;
    }

    public RsaKeySpec(BigInteger modulus, BigInteger exponent, DataResult dataResult) {
        this.modulus = modulus;
        this.exponent = exponent;
        this.writer = dataResult;
    }
}
