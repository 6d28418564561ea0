package app.status;

import android.app.Application;

import c.o.q;
import c.o.t;

public final class ViewModelFactory extends t {
    public final Application application;

    public ViewModelFactory(Application application) {
        this.application = application;
    }

    @Override
    public <T extends q> T a(Class<T> cls) {
        // StatusViewModel and its supertypes are built here through an Application constructor;
        // other classes go to the base factory.
        if (cls.isAssignableFrom(StatusViewModel.class)) {
            try {
                return (T) cls.getConstructor(new Class[]{Application.class}).newInstance(new Object[]{this.application});
            } catch (Throwable th) {
                // Reflection failures propagate unwrapped, including checked ones.
                throw rethrow(th);
            }
        } else {
            return super.a(cls);
        }
    }

    // Rethrows the throwable as is, without wrapping checked exceptions.
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
