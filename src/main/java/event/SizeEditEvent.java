package event;

/**
 * The size chosen for one order line: the order and product ids, the line's unique id and the
 * new SKU id.
 */
public class SizeEditEvent {
    private final String oid;
    private final String pid;
    private final String uniqueId;
    private final String skuId;

    public SizeEditEvent(String oid, String pid, String uniqueId, String skuId) {
        this.oid = oid;
        this.pid = pid;
        this.uniqueId = uniqueId;
        this.skuId = skuId;
    }

    public String getOid() {
        return oid;
    }

    public String getPid() {
        return pid;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getSkuId() {
        return skuId;
    }
}
