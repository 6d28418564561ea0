package app.callback;

/**
 * Subclasses receive the Factory through onFactoryReady.
 */
public abstract class FactoryCallback {

    public abstract void onFactoryReady(Factory factory);
}
