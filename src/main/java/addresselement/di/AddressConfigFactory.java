/*
 * Supplies the AddressConfig from SharedModule.Companion through one shared, stateless factory;
 * get() and the static provideConfig() both ask the companion again on every call.
 */
package addresselement.di;

public final class AddressConfigFactory implements dagger.internal.Factory<config.AddressConfig> {
    public static AddressConfigFactory create() {
        return AddressConfigFactory.InstanceHolder.INSTANCE;
    }

    public static config.AddressConfig provideConfig() {
        return dagger.internal.Preconditions.d(SharedModule.Companion.provideAddressConfig());
    }

    @Override
    public config.AddressConfig get() {
        return provideConfig();
    }

    /**
     * The holder class is initialized on first access from create(), so the single instance is
     * created lazily and only once.
     */
    public static final class InstanceHolder {

        public static final AddressConfigFactory INSTANCE = new AddressConfigFactory();
    }
}
