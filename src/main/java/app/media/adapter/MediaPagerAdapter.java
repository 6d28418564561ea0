package app.media.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Hosts the pager's pages inside the given fragment; the page count is fixed at three.
 */
public final class MediaPagerAdapter extends FragmentStateAdapter {
    public MediaPagerAdapter(@NonNull Fragment fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public int getItemCount() {
        return 3;
    }

}
