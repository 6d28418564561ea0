/*
 * Creates view models for ViewModelProvider, passing the stored Application to StatusViewModel's
 * constructor by reflection. Every other class is left to the default no-argument factory.
 */
package app.status;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public final Application application;

    public ViewModelFactory(Application application) {
        this.application = application;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        // True when cls is StatusViewModel itself or one of its supertypes.
        if (cls.isAssignableFrom(StatusViewModel.class)) {
            try {
                // Needs a public constructor taking exactly one Application argument, or
                // getConstructor throws NoSuchMethodException.
                return (T) cls.getConstructor(new Class[]{Application.class}).newInstance(new Object[]{this.application});
            } catch (Throwable th) {
                // Any reflection failure, checked or not, propagates unwrapped; the
                // RuntimeException return type only lets this line be written as a throw
                // statement.
                throw rethrow(th);
            }
        } else {
            // Falls back to NewInstanceFactory, which calls the class's no-argument constructor.
            return super.create(cls);
        }
    }

    // Rethrows the throwable as is, without wrapping checked exceptions.
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
