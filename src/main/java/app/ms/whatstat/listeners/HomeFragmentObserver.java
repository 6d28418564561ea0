/*
 * Reacts to an integer mode sent to an observer by swapping the fragment inside the home screen's
 * top frame. Mode 0 shows the status home screen and reuses the fragment already registered under
 * the "StatusBaseFragment" tag when there is one. Any other value, null included, shows a new
 * no-permissions fragment. Each change runs one replace transaction and commits it, so the
 * activity's binding must be set before the first value arrives.
 */
package app.ms.whatstat.listeners;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import app.ms.whatstat.activities.HomeScreenActivity;
import app.ms.whatstat.fragments.NoPermissionsFragment;
import app.ms.whatstat.fragments.StatusHomeFragment;
import app.ui.binding.ContainerBinding;

import kotlin.jvm.internal.Intrinsics;

public final class HomeFragmentObserver<T> implements Observer {

    public final HomeScreenActivity activity;

    @Override
    public void onChanged(Object o) {
        // The cast expects the observed value to be an Integer or null, and any other type throws
        // ClassCastException.
        Integer mode = (Integer) o;
        FragmentTransaction transaction;
        // Any mode other than 0 shows the no-permissions screen
        if (mode == null || mode.intValue() != 0) {
            FragmentManager fm = activity.getSupportFragmentManager();
            if (fm == null) {
                throw null;
            }
            transaction = fm.beginTransaction();
            ContainerBinding containerBinding = activity.binding;
            if (containerBinding == null) {
                // Reached when the activity has not yet set its binding, and it throws instead of
                // building the transaction.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            FrameLayout fragmentContainer = containerBinding.topFrame;
            Intrinsics.checkNotNullExpressionValue(fragmentContainer, "binding.fragmentContainer");
            int id = fragmentContainer.getId();
            NoPermissionsFragment permissionsFragment = new NoPermissionsFragment();
            // Replace needs a real view id, so a container without an id fails here rather than
            // when the transaction runs.
            if (id == 0) {
                throw new IllegalArgumentException("Must use non-zero containerViewId");
            }
            transaction.replace(id, permissionsFragment, "NoPermissionsFragment");
        } else {
            FragmentManager fm = activity.getSupportFragmentManager();
            if (fm == null) {
                throw null;
            }
            transaction = fm.beginTransaction();
            ContainerBinding containerBinding = activity.binding;
            if (containerBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            FrameLayout fragmentContainer = containerBinding.topFrame;
            Intrinsics.checkNotNullExpressionValue(fragmentContainer, "binding.fragmentContainer");
            int id = fragmentContainer.getId();
            // Looking the fragment up by tag keeps one home fragment across repeated 0 values
            // instead of creating a new one each time.
            Fragment homeFragment = activity.getSupportFragmentManager().findFragmentByTag("StatusBaseFragment");
            if (homeFragment == null) {
                homeFragment = new StatusHomeFragment();
            }
            if (id == 0) {
                throw new IllegalArgumentException("Must use non-zero containerViewId");
            }
            transaction.replace(id, homeFragment, "StatusBaseFragment");
        }
        // Both branches share this single commit, which queues the replace to run later rather
        // than at once.
        transaction.commit();
    }

    public HomeFragmentObserver(HomeScreenActivity homeScreenActivity) {
        this.activity = homeScreenActivity;
    }
}
