package app.records.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.n_2;
import androidx.fragment.app.u_2;

import java.util.List;

/**
 * Pages and titles come from two index-aligned lists kept as passed, so later changes by the
 * caller show through.
 */
public class TabPagerAdapter extends u_2 {
    public List<Fragment> fragments;
    public List<String> titles;

    public TabPagerAdapter(n_2 fm, List<Fragment> frags, List<String> shows) {
        super(fm);
        this.fragments = frags;
        this.titles = shows;
    }

    @Override
    public int d() {
        // The count follows titles, so fragments must be at least as long or s() throws for the
        // extra positions.
        return titles.size();
    }

    @Override
    public Fragment s(int position) {
        return fragments.get(position);
    }

    // -2 means "position none": pages are always recreated on refresh
    @Override
    public int e(@NonNull Object object) {
        return -2;
    }

    @Nullable
    @Override
    public CharSequence f(int position) {
        return titles.get(position);
    }
}
