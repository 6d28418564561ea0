/*
 * Hosts the home screen, made of a toolbar, a tab row and a ViewPager2 whose pages come from
 * MediaPagerAdapter. The adapter is made in onCreate and the binding in onCreateView, and
 * onViewCreated ties them together, so it depends on both earlier steps having run. Tabs are
 * labelled by position as photos, videos and saved, and the toolbar's settings item opens
 * SettingsActivity.
 */
package app.ms.whatstat.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.ms.whatstat.R;
import app.ms.whatstat.activities.SettingsActivity;
import app.media.adapter.MediaPagerAdapter;
import app.ui.binding.TabsBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import kotlin.jvm.internal.Intrinsics;

public final class StatusHomeFragment extends Fragment {

    /**
     * Built in onCreateView and read several times in onViewCreated, where a null value throws.
     */
    public TabsBinding binding;

    /**
     * Created once per fragment instance in onCreate, before any view exists, and given to the
     * pager in onViewCreated.
     */
    public MediaPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            throw null;
        }
        View view = inflater.inflate(R.layout.fragment_status_home, container, false);
        // missingId follows the view being looked up, so the exception names the first one that is
        // absent.
        int missingId = R.id.app_bar_layout;
        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
        if (appBarLayout != null) {
            missingId = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
            if (tabLayout != null) {
                missingId = R.id.toolbar;
                Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
                if (toolbar != null) {
                    missingId = R.id.view_pager;
                    ViewPager2 viewPager = (ViewPager2) view.findViewById(R.id.view_pager);
                    if (viewPager != null) {
                        // The root view is cast to CoordinatorLayout, so the layout must have that
                        // root type.
                        TabsBinding inflated = new TabsBinding((CoordinatorLayout) view, appBarLayout,
                                tabLayout, toolbar, viewPager);
                        Intrinsics.checkExpressionValueIsNotNull(inflated, "FragmentStatusHomeBindin\u2026flater, container, false)");
                        binding = inflated;
                        TabsBinding tabsBinding = this.binding;
                        if (tabsBinding != null) {
                            return tabsBinding.root;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
            }
        }
        // Any required view that is missing ends here, and the message carries its resource name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pagerAdapter = new MediaPagerAdapter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
        TabsBinding tabsBinding = this.binding;
        if (tabsBinding != null) {
            ViewPager2 viewPager2 = tabsBinding.pager;
            Intrinsics.checkExpressionValueIsNotNull(viewPager2, "binding.viewPager");
            MediaPagerAdapter mediaPagerAdapter = this.pagerAdapter;
            if (mediaPagerAdapter != null) {
                viewPager2.setAdapter(mediaPagerAdapter);

                tabsBinding = this.binding;
                if (tabsBinding != null) {
                    ViewPager2 viewPager22 = tabsBinding.pager;
                    Intrinsics.checkExpressionValueIsNotNull(viewPager22, "binding.viewPager");
                    // Keeps up to three pages on each side of the current one created and laid
                    // out, instead of dropping them once they leave the screen.
                    viewPager22.setOffscreenPageLimit(3);
                    tabsBinding = this.binding;
                    if (tabsBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    TabLayout tabLayout = tabsBinding.tabs;
                    ViewPager2 viewPager23 = tabsBinding.pager;
                    TabLayoutMediator.TabConfigurationStrategy strategy = new TabLayoutMediator.TabConfigurationStrategy() {
                        @Override
                        public final void onConfigureTab(TabLayout.Tab tab, int position) {
                            int resId;
                            // Position 0 is labelled photos, 1 videos, and every other position,
                            // such as 2 or beyond, saved.
                            if (position != 0) {
                                resId = position != 1 ? R.string.saved : R.string.videos;
                            } else {
                                resId = R.string.photos;
                            }
                            tab.setText(StatusHomeFragment.this.getString(resId));
                        }
                    };
                    TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager23, strategy);

                    // attach the tab layout to the pager
                    // setAdapter above must run first, since attaching to a pager without an
                    // adapter throws.
                    // Page changes from swiping update the selected tab.
                    // Tab taps move the pager.
                    // With autoRefresh on, changes to the adapter's data rebuild the tabs.
                    // Tabs are built from the adapter only after both listeners are in place, so
                    // they stay in step from the first page.
                    // Moves the tab indicator to the pager's current page, so tab and page agree
                    // from the start.
                    mediator.attach();

                    tabsBinding = this.binding;
                    if (tabsBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Toolbar toolbar = tabsBinding.toolbar;
                    // Returning true marks the settings item as handled; any other item, or a null
                    // one, returns false and is left to other handlers.
                    toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if (item != null && item.getItemId() == R.id.action_settings) {
                                StatusHomeFragment statusHomeFragment = StatusHomeFragment.this;
                                // The context comes from requireContext, so a click that arrives
                                // after the fragment detaches throws instead of starting the
                                // activity.
                                statusHomeFragment.startActivity(new Intent(StatusHomeFragment.this.requireContext(), SettingsActivity.class), null);
                                return true;
                            }
                            return false;
                        }
                    });
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
