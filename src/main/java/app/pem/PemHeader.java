/*
 * Holds one PEM header name and value, with equality and hashing that compare both fields and
 * treat null as a value of its own.
 */
package app.pem;

public class PemHeader {
    public String name;
    public String value;

    public final int hashNullable(String str) {
        // Null hashes to 1, so a header whose fields are both null hashes to 1 + 31 = 32.
        return str == null ? 1 : str.hashCode();
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    public final boolean equalsNullable(String first, String second) {
        if (first == second) {
            return true;
        }
        if (first == null || second == null) {
            return false;
        }
        return first.equals(second);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PemHeader)) {
            return false;
        }
        PemHeader pemHeader = (PemHeader) obj;
        if (pemHeader == this) {
            return true;
        }
        return equalsNullable(this.name, pemHeader.name) && equalsNullable(this.value, pemHeader.value);
    }

    @Override
    public int hashCode() {
        // Name hash plus 31 times value hash, so swapping name and value usually changes the
        // result.
        return hashNullable(this.name) + (hashNullable(this.value) * 31);
    }
}
