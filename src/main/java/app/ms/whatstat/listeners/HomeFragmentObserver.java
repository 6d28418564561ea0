package app.ms.whatstat.listeners;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.ms.whatstat.activities.HomeScreenActivity;
import app.ms.whatstat.fragments.NoPermissionsFragment;
import app.ms.whatstat.fragments.StatusHomeFragment;
import app.ui.binding.ContainerBinding;

import c.l.a.k_2;
import c.l.a.r;
import c.o.n;

/**
 * Replaces the fragment in the home container each time the observed mode changes.
 */
public final class HomeFragmentObserver<T> implements n {

    public final HomeScreenActivity activity;

    @Override
    public void a(Object o) {
        // A null value falls into the same branch as a nonzero mode.
        Integer mode = (Integer) o;
        r transaction;
        // Any mode other than 0 shows the no-permissions screen
        if (mode == null || mode.intValue() != 0) {
            k_2 fm = (k_2) activity.n();
            if (fm == null) {
                throw null;
            }
            transaction = new c.l.a.a(fm);
            ContainerBinding containerBinding = activity.binding;
            if (containerBinding == null) {
                i.g.b.b.e("binding");
                throw null;
            }
            FrameLayout fragmentContainer = containerBinding.fragmentContainer;
            i.g.b.b.a(fragmentContainer, "binding.fragmentContainer");
            int id = fragmentContainer.getId();
            NoPermissionsFragment permissionsFragment = new NoPermissionsFragment();
            // A zero id means the container has no id, so the replace could not target it; checked
            // before the operation is added.
            if (id == 0) {
                throw new IllegalArgumentException("Must use non-zero containerViewId");
            }
            transaction.e(id, permissionsFragment, "NoPermissionsFragment", 2);
        } else {
            k_2 fm2 = (k_2) activity.n();
            if (fm2 == null) {
                throw null;
            }
            transaction = new c.l.a.a(fm2);
            ContainerBinding containerBinding2 = activity.binding;
            if (containerBinding2 == null) {
                i.g.b.b.e("binding");
                throw null;
            }
            FrameLayout fragmentContainer2 = containerBinding2.fragmentContainer;
            i.g.b.b.a(fragmentContainer2, "binding.fragmentContainer");
            int id = fragmentContainer2.getId();
            // Reuses a fragment already registered under this tag, so returning to mode 0 keeps
            // that instance instead of creating a new StatusHomeFragment.
            Fragment fragmentByTag2 = activity.n().b("StatusBaseFragment");
            if (fragmentByTag2 == null) {
                fragmentByTag2 = new StatusHomeFragment();
            }
            if (id == 0) {
                throw new IllegalArgumentException("Must use non-zero containerViewId");
            }
            // The tag must stay "StatusBaseFragment" for the lookup above to find this fragment
            // next time.
            transaction.e(id, fragmentByTag2, "StatusBaseFragment", 2);
        }
        // Both branches commit through this single call.
        transaction.c();
    }

    public HomeFragmentObserver(HomeScreenActivity homeScreenActivity) {
        this.activity = homeScreenActivity;
    }
}
