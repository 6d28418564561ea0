/*
 * Supplies the fragments for a three-page ViewPager2: page 0 is a PhotoStatusHost, page 1 a
 * VideoStatusFragment and page 2 a MediaStatusFragment, each a new instance created when the pager
 * asks for it.
 */
package app.media.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.ms.whatstat.fragments.MediaStatusFragment;
import app.ms.whatstat.fragments.PhotoStatusHost;
import app.ms.whatstat.fragments.VideoStatusFragment;

public final class MediaPagerAdapter extends FragmentStateAdapter {
    public MediaPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @Override
    public int getItemCount() {
        // Must stay in step with createFragment, where any position past 1 falls through to
        // MediaStatusFragment.
        return 3;
    }

    /**
     * Pages follow the tab titles: 0 photos, 1 videos, every later position saved.
     */
    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            return new PhotoStatusHost();
        }
        return position == 1 ? new VideoStatusFragment() : new MediaStatusFragment();
    }

}
