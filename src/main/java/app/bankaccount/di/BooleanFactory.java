/*
 * Supplies the module's enabled flag; create returns one shared instance kept in a nested holder
 * class, which the JVM initializes only when create first reads it.
 */
package app.bankaccount.di;

public final class BooleanFactory implements dagger.internal.e_2<Boolean> {
  @Override
  public Boolean get() {
    return isEnabled();
  }

  public static BooleanFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean isEnabled() {
    return CollectBankAccountModule.INSTANCE.isEnabled();
  }

  public static final class InstanceHolder {
    public static final BooleanFactory INSTANCE = new BooleanFactory();
  }
}
