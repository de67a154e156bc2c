package tracking;

/**
 * The type of the tracker argument that BaseModel.fetchBagNum and BaseInteractor.getShoppingBagNum
 * take (every caller passes null; the cart count request does not read it).
 */
public interface RemoteTracker {
}
