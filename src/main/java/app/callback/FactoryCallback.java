/*
 * Callback that receives a ViewModelProvider.Factory through onFactoryReady.
 */
package app.callback;

import androidx.lifecycle.ViewModelProvider.Factory;

public abstract class FactoryCallback {

    public abstract void onFactoryReady(Factory factory);
}
