/*
 * Carries a tabbed screen's views: a CoordinatorLayout root with an AppBarLayout, a TabLayout, a
 * toolbar and a ViewPager2; nothing here links the tabs to the pager.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class TabsBinding {

    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewPager2 pager;

    public TabsBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
                       @NonNull TabLayout tabs, @NonNull Toolbar toolbar,
                       @NonNull ViewPager2 pager) {
        this.root = root;
        this.appBar = appBar;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.pager = pager;
    }

}
